package br.com.velrerix.presentation.base.compose.widgets.country_code_picker

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import br.com.velrerix.presentation.base.compose.widgets.custom_divider.CustomDivider
import x.l_2

/**
 * Shared composable lambdas held as single fields, so every recomposition reuses the same
 * instances instead of allocating new ones.
 */
object ComposableSingletonsCountryCodePickerDialogKt {
    /**
     * Icon for the picker dialog, tinted with the on_surface_variant color; it has no content
     * description, so accessibility services skip it.
     */
    @JvmField
    val lambda1: @Composable () -> Unit = {
        Icon(
            l_2.a(v.b_2.a.a()),
            contentDescription = null,
            tint = colorResource(R.color.on_surface_variant),
        )
    }

    /**
     * Divider drawn between rows of the country list, 3dp thick with 8dp padding on every side.
     */
    @JvmField
    val lambda2: @Composable LazyItemScope.() -> Unit = {
        CustomDivider(
            modifier = Modifier.padding(8.dp),
            thickness = 3.dp,
        )
    }
}
