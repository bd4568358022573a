package br.com.velrerix.presentation.journey.screens.my_journey.components

import androidx.compose.runtime.Composable
import journeymodel.MenuAction
import journeymodel.MenuActionDispatcher
import kotlin.collections.listOf

/**
 * Each lambda is held once in this object so every preview call reuses the same instance; the
 * getter returns that stored value.
 */
@Suppress("ktlint:standard:backing-property-naming", "ktlint:standard:class-naming")
internal object ComposableSingletonsMyJourneyScreenKt {
    // Preview content: the journey list with two sample courses
    @JvmField
    var `lambda-1`: @Composable () -> Unit = {
        showJourneyList(
            listOf(
                MenuActionDispatcher(
                    25,
                    0L,
                    "",
                    MenuAction(0L, "Curso integração", false, "", null),
                ),
                MenuActionDispatcher(
                    75,
                    0L,
                    "",
                    MenuAction(0L, "Curso de louvor", false, "", null),
                ),
            ),
            {},
        )
    }

    /**
     * Returns the stored lambda itself; reassigning the var changes what later callers get.
     */
    fun getLambda1(): @Composable () -> Unit = `lambda-1`
}
