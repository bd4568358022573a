package br.com.velrerix.uids.widgets.card

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Holds preview content as fixed lambdas so the same instances are reused on every recomposition.
 */
object ComposableSingletons {
    val lambda1: @Composable () -> Unit = {
        Text("Testando ICImageCard")
    }

    /**
     * Empty image, so only the content text is shown meaningfully.
     */
    val lambda2: @Composable () -> Unit = {
        ICImageCard(
            image = "",
            content = lambda1
        )
    }

    val lambda3: @Composable () -> Unit = {
    }
    /**
     * Long repeated title checks how the collapsed card handles overflow; expandedContent is
     * empty.
     */
    val lambda4: @Composable () -> Unit = {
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
            description = lambda3
        )
    }

}
