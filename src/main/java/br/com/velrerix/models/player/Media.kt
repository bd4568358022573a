package br.com.velrerix.models.player

/** Something the players can load: its [resource] is the address, [token] goes as the Authorization header. */
interface Media {
    /**
     * MusicPlayer delegates these three members to any Media it wraps as an Audio.
     */
    val title: String
    val resource: String
    val token: String
}
