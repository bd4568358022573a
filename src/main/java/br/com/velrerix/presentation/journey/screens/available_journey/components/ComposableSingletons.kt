package br.com.velrerix.presentation.journey.screens.available_journey.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.velrerix.R
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import br.com.velrerix.uids.widgets.top_bar.ICTopBar

internal object ComposableSingletons {
    /**
     * Back press does nothing here.
     */
    val topBarLambda: @Composable () -> Unit = {
        ICTopBar(
            title = stringResource(R.string.available_journey),
            onBackPress = { }
        )
    }
    /**
     * Fixed sample trails with no-op clicks, for rendering the list without the view model.
     */
    val trailListLambda: @Composable () -> Unit = {
        showAvailableJourneyList(
            journeys = listOf(
                AvailableJourneyTrail(0L, "Curso integração", null, "", null, null, null, 5, ""),
                AvailableJourneyTrail(0L, "Curso de casais", null, "", null, null, null, 3, "")
            ),
            onClick = { }
        )
    }
}
