/*
 * Two top bar composables styled from ICTheme, plus a preview. The first stacks a Material 3
 * TopAppBar holding a back button above a separate title box, so the title can wrap beneath the
 * bar, and an outer Column paints the primary color behind both. The second puts a one-line title
 * in the bar's own title slot, with no navigation icon. Both pass actions straight to the bar's
 * action row.
 */
package br.com.velrerix.uids.widgets.top_bar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import br.com.velrerix.uids.theme.ICTheme
import br.com.velrerix.uids.theme.VelreRixTheme
import br.com.velrerix.uids.typography.toBold

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ICTopBar(
    title: String,
    onBackPressed: () -> Unit,
    actions: @Composable RowScope.() -> Unit = { },
) {
    // The Column background matches the bar's container color, so the bar and the title box read
    // as one primary-colored block.
    Column(
        modifier = Modifier.background(ICTheme.colors.primary),
    ) {
        // The title slot stays empty because the title is drawn below in the Box, which gives it
        // more room than the bar's single row.
        TopAppBar(
            title = {},
            navigationIcon = {
                Surface(
                    onClick = onBackPressed,
                    modifier =
                        Modifier
                            .padding(start = ICTheme.spacing.small)
                            .size(28.dp),
                    shape = ICTheme.shapes.medium,
                    color = ICTheme.colors.background,
                    shadowElevation = ICTheme.spacing.extraSmall,
                ) {
                    // With 6 dp padding on each side, the arrow gets 16 dp of the 28 dp surface.
                    // The icon has no content description, and the AutoMirrored version flips in
                    // right-to-left layouts.
                    Icon(
                        modifier = Modifier.padding(6.dp),
                        imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowLeft,
                        contentDescription = null,
                        tint = ICTheme.colors.primary,
                    )
                }
            },
            actions = actions,
            colors =
                TopAppBarDefaults.topAppBarColors(
                    containerColor = ICTheme.colors.primary,
                ),
        )

        Box(
            modifier = Modifier.padding(ICTheme.spacing.medium),
        ) {
            // Long titles wrap to a second line, then end with an ellipsis.
            Text(
                text = title,
                color = ICTheme.colors.onPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = ICTheme.typography.h6.textStyle.toBold(),
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ICTopBar(
    title: String,
    actions: @Composable RowScope.() -> Unit = {},
) {
    TopAppBar(
        title = {
            Text(
                text = title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = ICTheme.typography.h6.textStyle.toBold(),
            )
        },
        navigationIcon = {},
        actions = actions,
        colors =
            TopAppBarDefaults.centerAlignedTopAppBarColors(
                containerColor = ICTheme.colors.primary,
            ),
    )
}

@Preview
@Composable
fun ICTopBarPrev() {
    // The preview shows the back-button variant with a no-op handler.
    VelreRixTheme {
        ICTopBar(
            title = "test",
            onBackPressed = {},
        )
    }
}
