/*
 * Adapts a home menu item to the player's Radio interface, reading each field from the item on
 * every access and turning a null title, image or resource into an empty string.
 */
package br.com.velrerix.presentation.home.pro

import br.com.velrerix.models.player.Radio
import homemodel.HomeMenuItem

class HomeProRadio(
    private val entity: HomeMenuItem
) : Radio {
    override val title: String
        get() = entity.title.orEmpty()
    override val image: String
        get() = entity.image.orEmpty()
    override val token: String
        get() = ""
    override val resource: String
        get() = entity.resource.orEmpty()
}
