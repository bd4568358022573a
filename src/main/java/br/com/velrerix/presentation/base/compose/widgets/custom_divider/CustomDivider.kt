/*
 * Draws a Material divider line that is 1 dp thick unless a thickness is given.
 */
package br.com.velrerix.presentation.base.compose.widgets.custom_divider

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun CustomDivider(modifier: Modifier = Modifier, thickness: Dp = 1.dp) = Divider(modifier = modifier, thickness = thickness)
