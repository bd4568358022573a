package br.com.velrerix.presentation.journey.screens.my_journey_detail.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import br.com.velrerix.R
import br.com.velrerix.uids.theme.ICTheme
import br.com.velrerix.uids.widgets.alert.ICStyleWarning
import journeymodel.JourneyStep
import kotlin.collections.listOf
import resources.Drawables

/**
 * Both lambdas live here as single shared instances; the first needs LazyItemScope, so it can only
 * be invoked as a lazy list item.
 */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:backing-property-naming", "ktlint:standard:class-naming")
internal object ComposableSingletonsMyJourneyDetailScreenKt {
    // Warning item telling that a responsible person's permission is needed
    @JvmField
    var `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        ICStyleWarning(
            text =
                buildAnnotatedString {
                    withStyle(SpanStyle(color = ICTheme.colors.warning)) {
                        // The trailing space separates the highlighted prefix from the responsible
                        // text, since both spans are appended into one string.
                        append(stringResource(R.string.permission_alert_attention) + " ")
                    }
                    // The second span switches back to the normal text color, so only the prefix
                    // shows in the warning color.
                    withStyle(
                        SpanStyle(ICTheme.colors.text),
                    ) {
                        append(stringResource(R.string.permission_alert_responsible))
                    }
                },
            leadingIcon =
                painterResource(
                    Drawables.ic_out_permission_alert,
                ),
        )
    }

    // Preview content: a stage card with three sample steps
    @JvmField
    var `lambda-2`: @Composable () -> Unit = {
        MyJourneyStageCardWrapper(
            stageName = "Etapa 1",
            isLoading = false,
            stageDescription = "João da Silva",
            steps =
                listOf(
                    JourneyStep(1L, true, "Passo 1", ""),
                    JourneyStep(2L, false, "Passo 2", ""),
                    JourneyStep(3L, false, "Passo 3", ""),
                ),
            completedSteps = 3,
            expandable = false,
            onExpanded = { _, _ -> },
            isCurrent = true,
            isExpanded = true,
        )
    }

    /**
     * Callers get the shared warning item, which must be emitted inside a lazy list.
     */
    fun getLambda1(): @Composable LazyItemScope.() -> Unit = `lambda-1`

    /**
     * Preview data marks only the first step done while completedSteps is 3, so the card's count
     * is taken as given.
     */
    fun getLambda2(): @Composable () -> Unit = `lambda-2`
}
