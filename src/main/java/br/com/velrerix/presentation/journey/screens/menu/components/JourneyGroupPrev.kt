/*
 * Preview annotation that puts previews in the journey group with a background.
 */
package br.com.velrerix.presentation.journey.screens.menu.components

import androidx.compose.ui.tooling.preview.Preview

@Preview(group = "journey", showBackground = true)
annotation class JourneyGroupPrev
