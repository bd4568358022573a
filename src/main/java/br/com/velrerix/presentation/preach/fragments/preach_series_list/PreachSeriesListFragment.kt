/*
 * Shows one preach category as a title over its series, with each series' preachings listed below
 * it. The view model, built from the serializable params in the arguments, loads the series.
 * onCreateView redraws the list on every status through showSeries, which the search screen also
 * uses. A PreachHomeHost that was set before the view was created is told to watch this fragment's
 * loading.
 */
package br.com.velrerix.presentation.preach.fragments.preach_series_list

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import br.com.velrerix.databinding.FragmentPreachSeriesListBinding
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.domain.model.preach.PreachSerie
import br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailActivity
import br.com.velrerix.presentation.preach.pages.preach_home.PreachHomeHost
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** One category's series on the preach home; a tap on a preaching opens its detail. */
open class PreachSeriesListFragment : Fragment() {
    /**
     * Set by the preach home through setHost. It stays null otherwise, and then onViewCreated
     * tells no one about loading.
     */
    private var host: PreachHomeHost? = null
    /**
     * Read from the arguments on every access, so the params must be put there by newInstance
     * before the fragment is used.
     */
    private val params get() = requireArguments().getSerializable(ARG_PARAMS) as PreachSeriesListParams
    /**
     * The params reach the view model's constructor through Koin's parametersOf, so the view model
     * must not be read before arguments are set.
     */
    val viewModel by viewModel<PreachSeriesListViewModel> { parametersOf(params) }

    fun setHost(host: PreachHomeHost) {
        this.host = host
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentPreachSeriesListBinding.inflate(inflater, container, false).also { binding ->
            binding.preachSeriesListTitle.text = params.preachCategory.name
            viewModel.pagedFragmentStatus.observe(viewLifecycleOwner) {
                // A status with null data clears the list.
                showSeries(binding.preachSeriesListItems, it.data.orEmpty()) { preach ->
                    PreachDetailActivity.start(requireActivity(), preachId = preach.id ?: 0, preachRc = 556)
                }
            }
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so the host sees a fragment whose view and observer already
        // exist.
        host?.observeFragmentLoading(this)
    }

    companion object {
        private const val ARG_PARAMS = "preach_series_list_params"

        fun newInstance(params: PreachSeriesListParams) =
            PreachSeriesListFragment().apply { arguments = bundleOf(ARG_PARAMS to params) }
    }
}

/** Each series' title, then its preachings, which [onPreachClick] opens. */
fun showSeries(container: LinearLayout, series: List<PreachSerie>, onPreachClick: (Preach) -> Unit) {
    // Cleared first, so each call replaces the previous rows instead of adding to them.
    container.removeAllViews()
    series.forEach { serie ->
        container.addView(TextView(container.context).apply {
            text = serie.title
            setTypeface(typeface, Typeface.BOLD)
            // These paddings are raw pixels, not dp.
            setPadding(0, 24, 0, 8)
        })
        // A series with null preaches shows only its title.
        serie.preaches.orEmpty().forEach { preach ->
            container.addView(TextView(container.context).apply {
                text = preach.title
                setPadding(0, 12, 0, 12)
                setOnClickListener { onPreachClick(preach) }
            })
        }
    }
}
