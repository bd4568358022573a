package br.com.velrerix.presentation.feeling.custom_view

import android.content.Intent

/** A screen that opens the feeling dialog when a feeling notification ([intent]) brought the user there. */
interface FeelingButtonListener {
    /**
     * afterFeelingSent defaults to doing nothing.
     */
    fun showFeelingDialog(intent: Intent?, afterFeelingSent: () -> Unit = {})
}
