/*
 * Shows a full-width card in the theme's error colour. Its body is the shared lambda in
 * ComposableSingletons, so the card's text and bar are changed there.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun NoClassroomConnectedToKidCard() {
    // padding comes before fillMaxWidth, so the card spans the width minus 12 dp on each side.
    Card(
        modifier = Modifier
            .padding(horizontal = 12.dp, vertical = 4.dp)
            .fillMaxWidth(),
        backgroundColor = MaterialTheme.colors.error,
        content = ComposableSingletons.NoClassroomConnectedToKidCardKt.content,
    )
}
