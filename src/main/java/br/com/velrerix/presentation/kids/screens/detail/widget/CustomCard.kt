/*
 * Draws a titled card: a heading row with an accent bar, the title and an optional trailing icon,
 * then a divider, then the caller's content. The caller's modifier goes to an outer Column that
 * wraps the card, while the card itself always fills that column's width. Content runs inside a
 * Column with 16 dp padding, so several children emitted by the lambda stack vertically.
 */
package br.com.velrerix.presentation.kids.screens.detail.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.com.velrerix.presentation.base.compose.widgets.custom_divider.CustomDivider

@Composable
fun CustomCard(
    modifier: Modifier = Modifier,
    title: String,
    content: @Composable () -> Unit,
    icon: (@Composable () -> Unit)? = null
) {
    Column(modifier = modifier) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.small
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                // SpaceBetween pushes the bar-and-title group to the start and the icon to the
                // end; when icon is null, only the group is laid out.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The inner Row keeps the bar and the title together as one item, so
                    // SpaceBetween does not spread them apart.
                    Row {
                        // Rounded accent bar shown before the title
                        Box(
                            modifier = Modifier
                                .width(8.dp)
                                .height(24.dp)
                                .clip(CircleShape)
                                .background(color = MaterialTheme.colors.surface)
                        )

                        // The 12 dp start padding is the gap between the 8 dp bar and the title
                        // text.
                        Text(
                            text = title,
                            modifier = Modifier.padding(start = 12.dp),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }

                    // A null icon emits nothing, which leaves the heading row with just the bar
                    // and the title.
                    icon?.invoke()
                }

                CustomDivider(modifier = Modifier.padding(vertical = 8.dp))

                // Content is called after the divider inside the padded Column, so each child it
                // emits appears below the divider in call order.
                content()
            }
        }
    }
}
