package br.com.velrerix.presentation.base.activity

import android.app.ProgressDialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import br.com.velrerix.R

/**
 * Base of the activities that set their content from a layout id (base_layout for the ones that host a
 * fragment in content_fragment), with a toolbar titled by getScreenTitle() and a progress dialog.
 */
abstract class BaseOldActivity : AppCompatActivity() {
    private var progressDialog: ProgressDialog? = null

    open fun getLayoutRes(): Int = R.layout.base_layout

    /**
     * onCreate reads getLayoutId, which falls back to getLayoutRes, so a subclass may override
     * either one.
     */
    open fun getLayoutId(): Int = getLayoutRes()

    open fun getToolbarTitle(): String = ""

    open fun getScreenTitle(): String = getToolbarTitle()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content is set here, so subclass code that runs after super.onCreate can find its
        // views.
        setContentView(getLayoutId())
    }

    /** Makes the layout's toolbar the action bar, titled and with a back arrow. */
    open fun setupToolbar() {
        // A layout without a toolbar id leaves the action bar and the title untouched.
        val toolbar = findViewById<Toolbar>(R.id.toolbar) ?: return
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getScreenTitle()
    }

    open fun setupViews() = setupToolbar()

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    open fun showProgress(message: String) {
        // Dismisses any dialog already shown, so at most one is ever open.
        hideProgress()
        // Indeterminate and not cancelable: only hideProgress closes it.
        progressDialog = ProgressDialog.show(this, null, message, true, false)
    }

    open fun hideProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    open fun showProgressDialog(message: String) = showProgress(message)

    open fun hideProgressDialog() = hideProgress()

    open fun isDestroyedOrFinishing(): Boolean = isDestroyed || isFinishing

    override fun onDestroy() {
        // Dismissed before destruction, so the dialog does not outlive its activity's window.
        hideProgress()
        super.onDestroy()
    }
}
