/*
 * Shows one titled CustomCard holding a restriction's free text, or nothing at all when that text
 * is null or empty.
 */
package br.com.velrerix.presentation.kids.screens.detail.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.com.velrerix.presentation.kids.screens.detail.widget.CustomCard

@Composable
fun KidsRestrictionsDetailCard(
    modifier: Modifier = Modifier,
    title: String,
    content: String?
) {
    // Returning early also skips the 8 dp spacer, so a hidden card leaves no gap, and content is
    // non-null from here on.
    if (content.isNullOrEmpty()) return

    Spacer(modifier = Modifier.height(8.dp))

    CustomCard(
        title = title,
        content = {
            Text(
                modifier = Modifier.padding(top = 8.dp),
                text = content,
                fontSize = 18.sp,
            )
        }
    )
}
