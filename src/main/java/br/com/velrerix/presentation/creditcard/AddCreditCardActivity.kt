/*
 * Collects a card's number, holder, expiry and CVV, checks that none is blank, and returns the
 * card as a result extra before finishing. It keeps nothing itself, so a caller that wants the
 * card must launch createIntent for a result and read the CreditCard in onActivityResult.
 */
package br.com.velrerix.presentation.creditcard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import br.com.velrerix.R
import br.com.velrerix.databinding.ActivityAddCreditCardBinding
import br.com.velrerix.models.CreditCard
import br.com.velrerix.presentation.base.activity.BaseOldActivity

/** A form for a new card; it answers the typed card (PARAM_CREDIT_CARD_RESPONSE) to the screen that opened it. */
class AddCreditCardActivity : BaseOldActivity() {
    private lateinit var binding: ActivityAddCreditCardBinding

    override fun getLayoutId(): Int = R.layout.activity_add_credit_card

    override fun getScreenTitle(): String = getString(R.string.add_credit_card_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddCreditCardBinding.bind(findViewById(R.id.addCreditCardForm))
        setupToolbar()
        binding.saveCardButton.setOnClickListener { save() }
    }

    private fun save() {
        val fields = listOf(binding.cardNumberEditText, binding.holderNameEditText, binding.expirationEditText, binding.cvvEditText)
        // Every blank field gets the error, not only the first, before save stops.
        fields.filter { it.text.isNullOrBlank() }.forEach { it.error = getString(R.string.add_credit_card_required) }
        if (fields.any { it.text.isNullOrBlank() }) return
        // The text "x/y" gives month x and year y. With no slash, the appended empty string fills
        // the year, so "1234" yields month "1234" and year "". Any parts after the second are
        // dropped.
        val (month, year) = (binding.expirationEditText.text.toString().split("/") + "").take(2)
        // Everything but digits is stripped from the number, so "12 34-56" becomes "123456"; the
        // CVV goes as typed.
        val card = CreditCard(
            number = binding.cardNumberEditText.text.toString().filter { it.isDigit() },
            holderName = binding.holderNameEditText.text.toString().trim(),
            expirationMonth = month.trim(),
            expirationYear = year.trim(),
            cvv = binding.cvvEditText.text.toString(),
        )
        // PARAM_CREDIT_CARD_ADDED is always false here, and the card itself travels under
        // PARAM_CREDIT_CARD_RESPONSE.
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra(PARAM_CREDIT_CARD_ADDED, false).putExtra(PARAM_CREDIT_CARD_RESPONSE, card),
        )
        finish()
    }

    companion object {
        const val PARAM_CREDIT_CARD_ADDED = "PARAM_CREDIT_CARD_ADDED"
        const val PARAM_CREDIT_CARD_RESPONSE = "PARAM_CREDIT_CARD_RESPONSE"

        fun createIntent(activity: Activity) = Intent(activity, AddCreditCardActivity::class.java)

        fun start(activity: Activity) = activity.startActivity(createIntent(activity))
    }
}
