/*
 * Builds the kids notification screen in Jetpack Compose: a scaffold with a back-navigating top
 * bar, a pull-to-refresh wrapper, and a list whose content is chosen from the view model's
 * UiState. KidsNotificationScreen collects viewModel.viewState and passes the current value down.
 * KidsNotificationList picks the empty, list, loading or error content, and each
 * KidsNotificationItem draws a card whose answer buttons come from KidsNotificationButtons. A
 * button's Boolean reaches viewModel.answer together with its notification, while both the swipe
 * gesture and the error retry call viewModel.reloadNotificationList.
 */
package br.com.velrerix.presentation.kids.screens.notification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import state.UiState

import br.com.velrerix.R.color as ColorRes
import br.com.velrerix.R.string as StringRes
import br.com.velrerix.domain.model.kids.Authorization
import br.com.velrerix.presentation.base.compose.AppTheme
import br.com.velrerix.presentation.base.compose.widgets.custom_button.CustomOutlinedButton
import br.com.velrerix.presentation.base.compose.widgets.swipe_refresh.CustomSwipeRefresh
import br.com.velrerix.presentation.base.compose.widgets.topbar.TopBar
import br.com.velrerix.presentation.kids.screens.home.components.KidsHomeListEmpty

import paging.PagedList

import kids.KidsNotification

import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

/**
 * Entry composable for the screen; the back arrow only pops the navigation back stack and does not
 * touch the view model.
 */
@Composable
fun KidsNotificationScreen(
    navHostController: NavHostController,
    viewModel: KidsNotificationViewModel,
) {
    AppTheme {
        Scaffold(
            topBar = {
                TopBar(
                    title = stringResource(id = StringRes.kids_notification_toolbar_title),
                    onBackPressed = { navHostController.popBackStack() },
                )
            },
            content = { padding ->
                val notificationListUI = viewModel.viewState.collectAsState()

                Column(
                    modifier = Modifier.padding(paddingValues = padding),
                ) {
                    // The refresh indicator state is rebuilt from isLoading each time the
                    // collected state changes, so it spins only while the view state reports
                    // loading; pulling down calls reloadNotificationList.
                    CustomSwipeRefresh(
                        rememberSwipeRefreshState(isRefreshing = notificationListUI.value.isLoading()),
                        { viewModel.reloadNotificationList() },
                    ) {
                        // The whole UiState value is handed down unwrapped, so the list alone
                        // decides which content matches the state.
                        KidsNotificationList(
                            notificationList = notificationListUI.value,
                            viewModel = viewModel,
                            navHostController = navHostController,
                        )
                    }
                }
            },
        )
    }
}

/**
 * Checks run in order: success first, then loading, then error; any other state, including the
 * default Idle argument when none of those checks match it, draws nothing.
 */
@Composable
fun KidsNotificationList(
    notificationList: UiState<*> = UiState.Idle<Any>(),
    viewModel: KidsNotificationViewModel,
    navHostController: NavHostController,
) {
    when {
        notificationList.isSuccess() -> {
            // Only the Success class is checked at runtime; the PagedList<KidsNotification> type
            // argument is erased, so a Success holding other data would fail at the .data.items
            // access rather than at the cast.
            @Suppress("UNCHECKED_CAST")
            val notifications = (notificationList as UiState.Success<PagedList<KidsNotification>>).data.items

            when {
                // An empty page shows the empty-state view, whose button pops back to the previous
                // screen instead of reloading.
                notifications.isEmpty() -> {
                    KidsHomeListEmpty(
                        stringResource(id = StringRes.kids_notification_empty_message),
                        stringResource(id = StringRes.kids_notification_empty_button_text),
                        { navHostController.popBackStack() },
                    )
                }
                else -> {
                    LazyColumn {
                        // No key is given, so items are tracked by position; each row's lambda
                        // captures its own listItem so viewModel.answer receives that notification
                        // plus the chosen Boolean.
                        items(items = notifications) { listItem ->
                            KidsNotificationItem(kidsNotification = listItem) { viewModel.answer(listItem, it) }
                        }
                    }
                }
            }
        }
        // While loading, the list area is only an empty full-size Box; the visible spinner comes
        // from the swipe-refresh state set in KidsNotificationScreen.
        notificationList.isLoading() -> {
            Box(modifier = Modifier.fillMaxSize())
        }
        // Errors reuse the empty-state component, but here the button retries through
        // reloadNotificationList.
        notificationList.isError() -> {
            KidsHomeListEmpty(
                stringResource(id = StringRes.error_loading_label),
                stringResource(id = StringRes.label_try_again),
                { viewModel.reloadNotificationList() },
            )
        }
        else -> { /* no_op */ }
    }
}

/**
 * Draws one notification: its date right-aligned above a card with a colored side strip, title,
 * description and the buttons for its authorization state; onAnswer is passed straight through to
 * the buttons.
 */
@Composable
fun KidsNotificationItem(
    kidsNotification: KidsNotification,
    onAnswer: (authorized: Boolean) -> Unit,
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
        ) {
            Text(text = kidsNotification.date)
        }

        Card(
            modifier = Modifier.padding(top = 10.dp),
            shape = MaterialTheme.shapes.small,
        ) {
            // IntrinsicSize.Min makes the row as tall as its text column, so the strip's
            // fillMaxHeight matches the card's content height rather than being unbounded.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min),
            ) {
                // The strip color comes from the notification's own color value through its
                // colorResource id.
                Box(
                    modifier = Modifier
                        .width(10.dp)
                        .fillMaxHeight()
                        .background(
                            color = colorResource(id = kidsNotification.color.colorResource),
                        ),
                )

                Column(
                    modifier = Modifier.padding(16.dp),
                ) {
                    Text(
                        text = kidsNotification.title,
                        color = MaterialTheme.colors.primaryVariant,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.Default,
                    )

                    // Notifications with no buttons get this 18dp spacer and another 18dp from the
                    // NONE branch of KidsNotificationButtons, so 36dp of extra space in total
                    // stands in for the missing button row.
                    if (kidsNotification.authorization == Authorization.NONE) {
                        Spacer(modifier = Modifier.height(18.dp))
                    }

                    // The description always has 16dp top padding, on top of any spacer added
                    // above it.
                    Text(
                        modifier = Modifier.padding(top = 16.dp),
                        text = kidsNotification.description,
                        color = colorResource(id = ColorRes.on_surface_variant),
                        fontSize = 16.sp,
                        fontFamily = FontFamily.Default,
                    )

                    // Which buttons appear, and which Boolean they report, depends only on the
                    // authorization value.
                    KidsNotificationButtons(buttonType = kidsNotification.authorization, onAnswer = onAnswer)
                }
            }
        }
    }
}

@Composable
fun KidsNotificationButtons(
    buttonType: Authorization,
    onAnswer: (authorized: Boolean) -> Unit,
) {
    when (buttonType) {
        // Not yet authorized: two equal-weight buttons split the width left after a fixed 52dp
        // gap; "no" reports false and "yes" reports true.
        Authorization.UNAUTHORIZED -> {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                CustomOutlinedButton(
                    modifier = Modifier.weight(1F),
                    text = stringResource(id = StringRes.kids_notification_option_no),
                    color = colorResource(id = ColorRes.on_surface_variant),
                    onClick = { onAnswer(false) },
                )

                Spacer(modifier = Modifier.width(52.dp))

                CustomOutlinedButton(
                    modifier = Modifier.weight(1F),
                    text = stringResource(id = StringRes.kids_notification_option_yes),
                    color = colorResource(id = ColorRes.secondary),
                    onClick = { onAnswer(true) },
                )
            }
        }

        // Already authorized: weights 5.5 and 4.5 sum to 10, so the single button takes 45% of the
        // row width and sits at the right edge.
        Authorization.AUTHORIZED -> {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
            ) {
                Spacer(modifier = Modifier.weight(5.5F))

                // Its click still reports true; the trailing false is passed positionally to
                // CustomOutlinedButton.
                CustomOutlinedButton(
                    modifier = Modifier.weight(4.5F),
                    text = stringResource(id = StringRes.kids_notification_option_authorized),
                    color = MaterialTheme.colors.surface,
                    onClick = { onAnswer(true) },
                    false,
                )
            }
        }

        // No authorization needed: only vertical space, 18dp, with no buttons and no calls to
        // onAnswer.
        Authorization.NONE -> {
            Spacer(modifier = Modifier.height(18.dp))
        }
    }
}

/**
 * Renders a fixed sample card in light and dark modes, built like KidsNotificationItem with the
 * unauthorized two-button row, using literal texts and the secondary color for the strip.
 */
@PreviewLightDark
@Composable
fun KidsNotificationCardPreview() {
    AppTheme {
        Column {
            Card(
                modifier = Modifier.padding(top = 10.dp),
                shape = MaterialTheme.shapes.small,
            ) {
                // Unlike the real item, this row has no fillMaxWidth, so the card is only as wide
                // as its content needs.
                Row(
                    modifier = Modifier.height(IntrinsicSize.Min),
                ) {
                    Box(
                        modifier = Modifier
                            .width(10.dp)
                            .fillMaxHeight()
                            .background(
                                color = colorResource(id = ColorRes.secondary),
                            ),
                    )

                    Column(
                        modifier = Modifier.padding(16.dp),
                    ) {
                        Text(
                            text = "Saiba que ocorreu Algo relevante aqui!",
                            color = MaterialTheme.colors.primaryVariant,
                            fontSize = 22.sp,
                            fontWeight = FontWeight.Bold,
                        )

                        Text(
                            modifier = Modifier.padding(top = 16.dp),
                            text = "Ocorreu algo aqui! Leia melhor a descrição escolhida para este aviso",
                            color = colorResource(id = ColorRes.on_surface_variant),
                            fontSize = 16.sp,
                        )

                        // This button row also lacks fillMaxWidth, so the two weighted buttons
                        // share the width the column gives it, with the same 52dp gap as the real
                        // layout.
                        Row(
                            modifier = Modifier
                                .padding(top = 12.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {
                            CustomOutlinedButton(
                                modifier = Modifier.weight(1F),
                                text = stringResource(id = StringRes.kids_notification_option_no),
                                color = colorResource(id = ColorRes.on_surface_variant),
                                onClick = { TODO() },
                            )

                            Spacer(modifier = Modifier.width(52.dp))

                            CustomOutlinedButton(
                                modifier = Modifier.weight(1F),
                                text = stringResource(id = StringRes.kids_notification_option_yes),
                                color = colorResource(id = ColorRes.secondary),
                                onClick = { TODO() },
                            )
                        }
                    }
                }
            }
        }
    }
}
