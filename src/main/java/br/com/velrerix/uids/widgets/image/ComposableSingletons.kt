package br.com.velrerix.uids.widgets.image

import androidx.compose.runtime.Composable

/**
 * This is a singleton object that contains composable lambdas for
 * all previews in this composable.
 */
object ComposableSingletons {
    /**
     * This is a singleton object that contains composable lambdas for
     * the 'ICImageProfile' preview composable.
     */
    class ICImageProfilePreview {
        /**
         * Held in a var on the companion, so every ICImageProfileKt instance shares it and
         * reassigning it changes what all of them return.
         */
        companion object {
            /**
             * The composable for 'ICImageProfile' preview composable.
             */
            var composableLambda: @Composable () -> Unit = {
                ICImageProfile(
                    image = "",
                )
            }
        }

        /**
         * The composable for 'ICImageProfile' preview composable.
         */
        fun getComposableLambda(): (@Composable () -> Unit) {
            return composableLambda
        }
    }

    /**
     * The instance for 'ICImageProfilePreview'.
     */
    val instance = ICImageProfilePreview()
}
