/*
 * Joins the received terms into one text. When accept is tapped, it sends each term to the
 * UserManager and closes the screen once all of them succeed.
 */
package br.com.velrerix.presentation.termsofuse

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.R
import br.com.velrerix.databinding.ActivityTermsOfUseBinding
import br.com.velrerix.domain.model.termsofuse.TermsOfUse
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import user.UserManager

/** Shows the pending terms (extra TERMS_OF_USE_LIST) and sends the user's acceptance. */
class TermsOfUseActivity : AppCompatActivity() {
    private val userManager: UserManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityTermsOfUseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra gives an empty list, so tapping accept then finishes without sending
        // anything.
        val termsOfUse = intent.getParcelableArrayExtra("TERMS_OF_USE_LIST").orEmpty().map { it as TermsOfUse }
        binding.termsOfUseText.text = termsOfUse.joinToString("\n\n") { "${it.title.orEmpty()}\n${it.content.orEmpty()}" }
        binding.termsOfUseAccept.setOnClickListener {
            // The button is disabled before the launch so repeated taps cannot start sends in
            // parallel, and only the failure branch turns it back on.
            binding.termsOfUseAccept.isEnabled = false
            lifecycleScope.launch {
                // Terms are accepted in order and the first exception stops the loop, so a retry
                // sends the earlier terms again.
                runCatching { termsOfUse.forEach { userManager.acceptTermsOfUse(it) } }
                    .onSuccess { finish() }
                    .onFailure {
                        binding.termsOfUseAccept.isEnabled = true
                        Toast.makeText(this@TermsOfUseActivity, R.string.terms_of_use_error, Toast.LENGTH_LONG).show()
                    }
            }
        }
    }
}
