package br.com.velrerix.models.player

/** A radio stream the players can play: its [resource] is the stream address. */
interface Radio : Media {
    /**
     * image has no default, unlike Audio's author, so every Radio must supply one.
     */
    val image: String
}
