/*
 * Fills notification info from a deep-link parameter map, reading each field under its
 * DeepLinkArgs key, so an absent key leaves that field null.
 */
package br.com.velrerix.models

import br.com.velrerix.presentation.utils.DeepLinkArgs

class NotificationInfoChild: NotificationInfo(){
    companion object{
        fun fromActivityDataUri(params: HashMap<String, String>): NotificationInfoChild{
            return NotificationInfoChild().apply {
                // A missing id gives null, but an id that is not a valid Long throws
                // NumberFormatException.
                id = params[DeepLinkArgs.ID.value]?.toLong()
                title = params[DeepLinkArgs.TITLE.value]
                image = params[DeepLinkArgs.IMAGE.value]
                content = params[DeepLinkArgs.CONTENT.value]
                redirectUrl = params[DeepLinkArgs.REDIRECT_URL.value]
                sendDate = params[DeepLinkArgs.DATE.value]
            }
        }
    }
}
