/*
 * Hosts LiveHomeFragment inside the shared base layout and uses that layout's toolbar as the
 * action bar. start puts an optional title into the launch Intent. onCreate shows that title, or
 * the default string resource when none was given, and adds the fragment only when the activity is
 * created fresh.
 */
package br.com.velrerix.presentation.live.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import br.com.velrerix.databinding.BaseLayoutBinding

import br.com.velrerix.R.id as IdRes
import br.com.velrerix.R.layout as LayoutRes
import br.com.velrerix.R.string as StringRes
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.base.extensions.replaceFragment

import bindingdelegate.BindingDelegates

/**
 * Activity para hospedar o fragmento de lives.
 */
class LiveHomeActivity : BaseActivity() {

    /**
     * Binding do layout;
     */
    private val bindingDelegate = BindingDelegates.contentView<BaseLayoutBinding>(LayoutRes.base_layout)

    /**
     * Binding do layout;
     */
    private val binding by bindingDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbarLayout.toolbar)
        // A null title passed to start is stored as a null extra, so getStringExtra returns null
        // and the Elvis falls back to live_home_title.
        val title = intent?.getStringExtra(EXTRA_TITLE) ?: getString(StringRes.live_home_title)
        setTitle(title)
        // A non-null bundle means the fragment manager has already restored the fragment after
        // recreation. Adding a new instance only on the first creation keeps a single fragment
        // with its restored state.
        if (savedInstanceState == null) {
            replaceFragment(
                containerId = IdRes.content_fragment,
                fragment = LiveHomeFragment.newInstance(),
                tag = "LiveHomeFragment"
            )
        }
    }

    companion object {
        private const val EXTRA_TITLE = "EXTRA_TITLE"

        /**
         * Abre a Activity.
         *
         * @param activity Activity.
         * @param title Titulo da atividades.
         */
        fun start(activity: Activity, title: String?) {
            val intent = Intent(activity, LiveHomeActivity::class.java)
            intent.putExtra(EXTRA_TITLE, title)
            activity.startActivity(intent)
        }
    }
}
