/*
 * Renders a single-choice question as a grid of radio buttons and keeps it in two-way sync with an
 * EventTicketInfoFieldChoiceModel. The view is built with a LifecycleOwner and a column count,
 * inflates its binding in init, and stays empty until setEventTicketInfoFieldModel is called. That
 * call stores the model, wires the selection in both directions, then adds one button per choice.
 * A button's id is its choice index, so the model and the view exchange indices rather than texts.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase.custom_views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.R.color as ColorRes
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldChoiceModel
import compat.ContextColors
import br.com.velrerix.databinding.EventTicketPurchaseInfoFieldChoicesBinding

@SuppressLint("ViewConstructor")
internal class EventTicketPurchaseInfoFieldChoicesView @JvmOverloads constructor(
    viewLifecycleOwner: LifecycleOwner,
    context: Context,
    private val columnCount: Int,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Null until setEventTicketInfoFieldModel runs; every later step reads it through safe calls.
     */
    private var model: EventTicketInfoFieldChoiceModel? = null
    var binding: EventTicketPurchaseInfoFieldChoicesBinding

    /**
     * Resolved from the current context on every access rather than cached.
     */
    private val secondaryColor: Int
        get() = ContextColors.getColor(
            context,
            ColorRes.secondary
        )

    private val surfaceVariantColor: Int
        get() = ContextColors.getColor(
            context,
            ColorRes.on_surface_variant
        )

    init {
        binding = EventTicketPurchaseInfoFieldChoicesBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        binding.lifecycleOwner = viewLifecycleOwner
    }

    /**
     * Listeners are attached before the buttons are added. Calling this again adds another full
     * set of buttons next to the existing ones.
     */
    fun setEventTicketInfoFieldModel(model: EventTicketInfoFieldChoiceModel) {
        this.model = model
        binding.model = model
        observeSelection()
        populateChoices()
    }

    private fun observeSelection() {
        // A user tap reports the checked button's id, which is the choice index, so selectChoice
        // receives that index.
        binding.choices.setOnCheckedChangeListener { _, checkedId: Int ->
            model?.selectChoice(checkedId)
        }

        // The owner was set in init, so the non-null assertion holds unless binding.lifecycleOwner
        // is changed later.
        model?.selectedChoice?.observe(binding.lifecycleOwner!!) { checkedId ->
            if (checkedId != null) {
                // A null selection leaves the current check as it is; a non-null index checks the
                // button whose id matches it.
                binding.choices.check(checkedId)
            }
        }
    }

    private fun populateChoices() {
        binding.choices.columnCount = columnCount

        // With no model or no choices, nothing is added and the grid is left empty.
        model?.choices?.let {
            // For choices of "Yes" and "No", the buttons get ids 0 and 1 in list order.
            it.indices.forEach { index ->
                val button = createChoiceButton(it[index], index)
                binding.choices.addView(button)
            }
        }
    }

    private fun createChoiceButton(
        choicesDescription: String,
        id: Int
    ): RadioButton {
        val radioButton = AppCompatRadioButton(context)

        radioButton.text = choicesDescription
        radioButton.setTextColor(resources.getColor(ColorRes.on_surface_variant))

        // The first state set that matches wins, so the negated checked state covers every button
        // that is not checked.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked), // unchecked
            intArrayOf(android.R.attr.state_checked) // checked
        )

        val colors = intArrayOf(
            surfaceVariantColor, // Unchecked color
            secondaryColor // Checked color
        )

        radioButton.supportButtonTintList = ColorStateList(states, colors)

        // A column weight of 1 makes every column share the grid width equally.
        val layoutParams = GridLayout.LayoutParams(context, null)
        layoutParams.apply {
            columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
            leftMargin = 0
            bottomMargin = 0
            topMargin = 0
        }

        radioButton.layoutParams = layoutParams
        // The id must equal the choice index, because both selectChoice and the selectedChoice
        // observer work in indices.
        radioButton.id = id

        return radioButton
    }
}
