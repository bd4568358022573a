package br.com.velrerix.domain.di

import facade.CreditCardFacade
import facade.DonationFacade
import br.com.velrerix.models.player.IMusicPlayer
import br.com.velrerix.models.player.MusicPlayer
import br.com.velrerix.models.player.MusicPlayerImpl
import br.com.velrerix.models.player.Player
import br.com.velrerix.models.player.RadioPlayer
import br.com.velrerix.models.player.RadioPlayerImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

fun facadeModule(): Module = module {
    // A factory builds a new facade on every injection. get() resolves the constructor argument by
    // its declared type.
    factory { DonationFacade(get()) }
    factory { CreditCardFacade(get()) }
    // One player of each kind for the whole app; the playback service reaches the music player as a Player.
    single<IMusicPlayer> { MusicPlayerImpl(androidContext()) }
    // The radio player is a separate singleton from the music player.
    single<RadioPlayer> { RadioPlayerImpl(androidContext()) }
    // This is bound only as Player, so asking for MusicPlayer by its own type finds no definition
    // here.
    single<Player> { MusicPlayer(get()) }
}
