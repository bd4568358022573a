/*
 * Base screen for plain text lists. Subclasses supply a title resource, a LiveData of title/text
 * rows and a load trigger. onCreate puts a padded scrolling column into the base layout, redraws
 * it on every state and then calls load. Success draws a medium title and padded text per row.
 * Error shows the generic message and makes the column reload on tap. Any other state shows a
 * loading text.
 */
package br.com.velrerix.presentation.home.list

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.LiveData
import br.com.velrerix.R
import br.com.velrerix.databinding.BaseLayoutBinding
import br.com.velrerix.presentation.base.activity.BaseActivity
import state.UiState

/** A screen with a toolbar and rows of a title and a text, loaded by [rows]; a tap on an error loads again. */
abstract class TextListActivity : BaseActivity() {
    abstract val screenTitle: Int

    abstract val rows: LiveData<UiState<List<Pair<String, String>>>>

    abstract fun load()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = BaseLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportToolbar(binding.toolbarLayout.toolbar)
        setTitle(screenTitle)
        val padding = resources.getDimensionPixelSize(R.dimen.padding_or_margin_small)
        val column = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(padding, padding, padding, padding) }
        binding.contentFragment.addView(ScrollView(this).apply { addView(column) })
        rows.observe(this) { state ->
            column.removeAllViews()
            // The listener is cleared on every redraw, so the reload tap works only while an error
            // is shown.
            column.setOnClickListener(null)
            // An empty success shows one row with the empty-list text and a blank body.
            when (state) {
                is UiState.Success -> state.data.ifEmpty { listOf(getString(R.string.home_list_empty) to "") }.forEach { (title, text) ->
                    column.addView(TextView(this).apply { this.text = title; setTextAppearance(android.R.style.TextAppearance_Medium) })
                    column.addView(TextView(this).apply { this.text = text; setPadding(0, 0, 0, padding) })
                }
                is UiState.Error -> {
                    column.addView(TextView(this).apply { setText(R.string.error_internet_generic) })
                    column.setOnClickListener { load() }
                }
                else -> column.addView(TextView(this).apply { setText(R.string.navigation_drawer_loading) })
            }
        }
        // The observer is already in place, so the first state that load sets is drawn.
        load()
    }
}
