package br.com.velrerix.presentation.base.compose

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import br.com.velrerix.R

/**
 * The Material 2 theme of the older Compose screens, over the same colour resources as the IC
 * theme. Theme, ApplicationTheme and VelreRixTheme are other names the screens use for it.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // Primary and secondary both take the secondary colour, so Material 2 parts tinted with either
    // look the same.
    MaterialTheme(
        colors = lightColors(
            primary = colorResource(R.color.secondary),
            onPrimary = colorResource(R.color.on_secondary),
            secondary = colorResource(R.color.secondary),
            onSecondary = colorResource(R.color.on_secondary),
            background = colorResource(R.color.background),
            onBackground = colorResource(R.color.on_background),
            surface = colorResource(R.color.surface),
            onSurface = colorResource(R.color.on_surface),
        ),
        content = content,
    )
}

/**
 * These three only forward to AppTheme, so a change there reaches every screen that uses them.
 */
@Composable
fun Theme(content: @Composable () -> Unit) = AppTheme(content)

@Composable
fun ApplicationTheme(content: @Composable () -> Unit) = AppTheme(content)

@Composable
fun VelreRixTheme(content: @Composable () -> Unit) = AppTheme(content)
