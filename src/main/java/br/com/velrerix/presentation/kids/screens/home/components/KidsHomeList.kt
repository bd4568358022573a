/*
 * Composables for the kids home body: a card list of the kids, and a centred message with one
 * button that serves as both the empty view and the error view. The list renders only the items of
 * the given PagedList and routes a tap to the kid's detail destination by id.
 */
package br.com.velrerix.presentation.kids.screens.home.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.presentation.base.compose.widgets.custom_button.CustomLargeButton
import br.com.velrerix.presentation.kids.navigation.KidsNavigation
import br.com.velrerix.presentation.kids.screens.new_.components.UserField
import paging.PagedList

/** The guardian's kids; a tap opens the kid's detail. */
@Composable
fun KidsHomeList(wrapper: PagedList<Kid>, navController: NavHostController) {
    LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Only the items already in this PagedList are shown; nothing here requests a further
        // page.
        items(wrapper.items) { kid ->
            Card(shape = MaterialTheme.shapes.small) {
                // UserField shows the Person icon when the kid has no photo, and the kid's full
                // name as the row title.
                UserField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(64.dp)
                        .clickable { KidsNavigation.DetailDestination.navigate(navController, kid.id) },
                    photo = kid.photo,
                    title = kid.fullName,
                    icon = { Icon(imageVector = Icons.Filled.Person, contentDescription = null) },
                )
            }
        }
    }
}

/**
 * The error view is the empty view under another name: the same layout, with onRefresh as the
 * button action.
 */
@Composable
fun KidsHomeListError(message: String, buttonText: String, onRefresh: () -> Unit) =
    KidsHomeListEmpty(message, buttonText, onRefresh)

/** A centred message with one button under it. */
@Composable
fun KidsHomeListEmpty(message: String, buttonText: String, onClick: () -> Unit) {
    // fillMaxSize with centred arrangement and alignment places the message and the button in the
    // middle of the available space.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = message, textAlign = TextAlign.Center)
        // onClick is passed through unchanged, so the caller decides whether the button retries or
        // navigates.
        CustomLargeButton(modifier = Modifier.padding(top = 16.dp), text = buttonText, onClick = onClick)
    }
}
