/*
 * Emits a title row, a description row and an 8dp spacer as three sibling nodes with no container
 * of their own, so the parent layout decides how they are arranged; inside a Column they stack
 * vertically.
 */
package br.com.velrerix.presentation.base.compose.widgets.title_and_description

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun TitleAndDescription(titleId: String, descriptionId: String) {
    Row(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = titleId,
            fontSize = 16.sp
        )
    }

    // The description is drawn at 18sp, larger than the 16sp title, and both parameters are shown
    // exactly as the text passed in.
    Row(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = descriptionId,
            fontSize = 18.sp,
            fontWeight = FontWeight.W400
        )
    }

    // The trailing gap separates this block from whatever the parent places after it.
    Spacer(modifier = Modifier.size(8.dp))
}
