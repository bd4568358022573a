/*
 * Draws a horizontal row of tabs from an array of titles, highlighting the tab at the index the
 * caller passes in. A click only reports its index through the callback, so the caller must hold
 * the selection and pass back the new index for the highlight to move.
 */
package br.com.velrerix.presentation.base.compose.widgets.custom_tap_bar

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun CustomTabBar(
    title: Array<String>,
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit,
    backgroundColor: Color = MaterialTheme.colors.primary,
    contentColor: Color = MaterialTheme.colors.onPrimary,
    textSize: Int = 12,
    cornerRadius: Int = 8,
) {
    // Bold text in the content colour; textSize is read as sp, so 12 becomes 12.sp.
    val itemTextStyle =
        TextStyle(
            color = contentColor,
            fontSize = textSize.sp,
            fontWeight = FontWeight.Bold,
        )

    // Copied once with no key, so these titles stay for the life of this composition even if the
    // array changes.
    val titles = remember { title.toList() }

    // Padding comes before clip, so the rounded corners cut the bar itself and not the 16dp
    // margin.
    TabRow(
        modifier =
            Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .clip(RoundedCornerShape(cornerRadius.dp)),
        selectedTabIndex = selectedTabIndex,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
    ) {
        titles.forEachIndexed { index, title ->
            Tab(
                selected = index == selectedTabIndex,
                onClick = { onTabSelected(index) },
                text = {
                    Text(text = title, style = itemTextStyle)
                },
            )
        }
    }
}

@Preview
@Composable
fun CustomTabBarPreview() {
    // Three titles with the first selected and a no-op callback, so tapping never moves the
    // highlight.
    CustomTabBar(
        title = listOf("Notificações", "Agendamentos", "Permissões").toTypedArray(),
        selectedTabIndex = 0,
        onTabSelected = {},
        backgroundColor = Color(0xFF6200EA),
        contentColor = Color.White,
        textSize = 16,
        cornerRadius = 16,
    )
}
