/*
 * Hosts the settings screen. It inflates its layout through a view binding delegate, installs the
 * toolbar with the settings title and puts a new SettingsFragment into the settings_fragment
 * container. The Navigator companion is how other activities open this screen.
 */
package br.com.velrerix.presentation.settings.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import br.com.velrerix.R.id as IdRes
import br.com.velrerix.R.layout as LayoutRes
import br.com.velrerix.R.string as StringRes
import br.com.velrerix.databinding.SettingsActivityBinding
import br.com.velrerix.presentation.base.activity.BaseActivity
import viewbinding.ViewBindings

class SettingsActivity : BaseActivity() {
    val binding by ViewBindings.contentView<SettingsActivityBinding>(
        LayoutRes.settings_activity,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With the activity as lifecycle owner, LiveData bound in the layout updates the views
        // only while the activity is active.
        binding.lifecycleOwner = this

        setupToolbar()
        addSettingsFragment()
    }
    private fun addSettingsFragment() {
        // No savedInstanceState check is made, so after recreation the restored fragment in the
        // container is replaced by a fresh one from SettingsFragment.create.
        supportFragmentManager
            .beginTransaction()
            .replace(IdRes.settings_fragment, SettingsFragment.create())
            .commit()
    }

    private fun setupToolbar() {
        binding.toolbarInclude.toolbar.also {
            setSupportToolbar(it)
            title = getString(StringRes.settings_home_toolbar_title)
        }
    }

    companion object Navigator {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SettingsActivity::class.java))
        }
    }
}
