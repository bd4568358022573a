/*
 * A horizontal row of a minus button, the amount and a plus button, whose clicks step the amount
 * by one. Every change, from a click or a setter, goes through update, which redraws the text and
 * disables the button at each end of the range. Only clicks reach the listener.
 */
package br.com.velrerix.presentation.event.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/** A "-  n  +" quantity picker between 0 and a maximum (-1: no maximum). */
class QuantityStepperView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var amount = 0
    private var maxAmount = -1
    private var onAmountChange: ((Int) -> Unit)? = null
    private val minusButton = Button(context).apply { text = "-" }
    private val amountText = TextView(context).apply { gravity = Gravity.CENTER }
    private val plusButton = Button(context).apply { text = "+" }

    init {
        gravity = Gravity.CENTER_VERTICAL
        addView(minusButton)
        addView(amountText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(plusButton)
        minusButton.setOnClickListener { change(amount - 1) }
        plusButton.setOnClickListener { change(amount + 1) }
        update()
    }

    /**
     * Sets the amount with no range check and no listener call. For example, setAmount(5) with a
     * maximum of 3 shows 5 with plus disabled and minus enabled.
     */
    fun setAmount(amount: Int) {
        this.amount = amount
        update()
    }

    fun setMaxAmount(maxAmount: Int) {
        this.maxAmount = maxAmount
        update()
    }

    fun setOnAmountChange(listener: (Int) -> Unit) {
        onAmountChange = listener
    }

    private fun change(newAmount: Int) {
        // Example: with maxAmount 3 and amount 3, plus asks for 4, which is above 3 and is
        // ignored. With maxAmount -1 only negative amounts are refused.
        if (newAmount < 0 || (maxAmount >= 0 && newAmount > maxAmount)) return
        amount = newAmount
        update()
        onAmountChange?.invoke(amount)
    }

    private fun update() {
        amountText.text = amount.toString()
        minusButton.isEnabled = amount > 0
        // A negative maximum keeps plus enabled at any amount.
        plusButton.isEnabled = maxAmount < 0 || amount < maxAmount
    }
}
