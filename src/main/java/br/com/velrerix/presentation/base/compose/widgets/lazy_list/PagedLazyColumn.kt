/*
 * Drives paging from scroll position. A derived flag tracks whether the last laid-out item is
 * visible. An effect keyed on that flag and isLoading calls onEndReached when the end shows and no
 * load runs. The caller sets isLoading while fetching; if it drops back to false with the end
 * still visible, the effect asks for another page.
 */
package br.com.velrerix.presentation.base.compose.widgets.lazy_list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A list that asks for its next page (onEndReached) once its last item shows, with a spinner below while one loads. */
@Composable
fun PagedLazyColumn(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    onEndReached: () -> Unit,
    content: LazyListScope.() -> Unit,
) {
    val state = rememberLazyListState()
    val endReached by remember {
        // The spinner item counts as the last index while loading; an empty list gives null
        // against -1, so false.
        derivedStateOf { state.layoutInfo.visibleItemsInfo.lastOrNull()?.index == state.layoutInfo.totalItemsCount - 1 }
    }
    // The effect restarts only when a key changes, so reaching the end gives one call until
    // endReached or isLoading changes.
    LaunchedEffect(endReached, isLoading) {
        if (endReached && !isLoading) onEndReached()
    }
    LazyColumn(modifier = modifier, state = state) {
        content()
        if (isLoading) {
            item {
                Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}
