/*
 * A button whose text reflects a UiState of the person's last feeling. Success with a feeling
 * names it, success with none asks for one, and loading and error have their own texts. Click
 * listeners are plain no-argument lambdas.
 */
package br.com.velrerix.presentation.feeling.custom_view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import br.com.velrerix.R
import feelingmodel.Feeling
import state.UiState

/** The button that shows the person's last feeling and asks for a new one. */
class FeelingButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    fun setFeelingState(state: UiState<Feeling?>) {
        text = when (state) {
            is UiState.Success -> state.data?.let {
                // Picks the label from the feeling_types array by the feeling type's ordinal, so
                // the array needs one entry per type in enum order.
                context.getString(R.string.feeling_button_last, context.resources.getStringArray(R.array.feeling_types)[it.type.ordinal])
            } ?: context.getString(R.string.feeling_button_ask)
            is UiState.Loading -> context.getString(R.string.feeling_button_loading)
            is UiState.Error -> context.getString(R.string.feeling_button_error)
            else -> context.getString(R.string.feeling_button_ask)
        }
    }

    fun setOnFeelingClickListener(listener: () -> Unit) = setOnClickListener { listener() }

    /**
     * Same as setOnFeelingClickListener.
     */
    fun setOnClick(listener: () -> Unit) = setOnFeelingClickListener(listener)
}
