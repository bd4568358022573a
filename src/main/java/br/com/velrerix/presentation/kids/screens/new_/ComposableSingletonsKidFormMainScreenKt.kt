/*
 * Holds two prebuilt 48 dp icon slots: one uses the error drawable tinted with the error color,
 * the other the success drawable tinted with the success color. They are created once and can be
 * passed wherever a composable lambda is expected.
 */
package br.com.velrerix.presentation.kids.screens.new_

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.R

// Error and success icons used by KidFormMainScreen.
internal object ComposableSingletonsKidFormMainScreenKt {
    /**
     * The null second argument is the content description, so no spoken label is attached to this
     * icon.
     */
    val errorIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_error),
            null,
            Modifier.size(48.dp),
            colorResource(R.color.error)
        )
    }

    val successIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_success),
            null,
            Modifier.size(48.dp),
            colorResource(R.color.success)
        )
    }
}
