/*
 * Keeps preview composables as fields of one object. Two small lambdas are plugged into a card
 * sample built from fixed values, and the image card sample reuses the text lambda as its content.
 */
package br.com.velrerix.uids.widgets.card

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletons {
    val imageCardText: @Composable () -> Unit = {
        Text("Testando ICImageCard")
    }

    /**
     * Empty image, so only the content text is shown meaningfully.
     */
    val imageCardPreview: @Composable () -> Unit = {
        ICImageCard(
            image = "",
            content = imageCardText
        )
    }

    /**
     * Renders nothing, so the collapsed sample gets an empty description.
     */
    val emptyDescription: @Composable () -> Unit = {
    }
    /**
     * The title is very long, and both the card and the icon are fixed at collapsed. The change
     * callback ignores clicks, so the sample always stays closed.
     */
    val collapsedCardPreview: @Composable () -> Unit = {
        ICCardCollapse(
            title = "titletitletitletitletitletitletitletitletitletitletitletitle",
            expanded = false,
            onExpandedChange = { },
            icon = {
                ICExpandTrailIcon(
                    expanded = false,
                    expandText = "expandir",
                    collapseText = "ocultar"
                )
            },
            description = emptyDescription
        )
    }

}
