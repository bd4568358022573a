package br.com.velrerix.uids.widgets.text_field

import androidx.compose.ui.tooling.preview.Preview

/**
 * The preview set of the text fields: one preview on the theme's background.
 */
@Preview(showBackground = true)
annotation class VelrerixPreviews
