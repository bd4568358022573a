/*
 * Builds a plain vertical column of preach titles from items stored in the fragment's arguments,
 * with no adapter or view model. newInstance copies the paged list's items into an ArrayList so
 * the Bundle can hold them as Serializable, and onCreateView reads them back with an unchecked
 * cast. Tapping a title opens that preach's detail for result.
 */
package br.com.velrerix.presentation.preach.fragments.preach_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import br.com.velrerix.R
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailActivity
import paging.PagedList
import java.io.Serializable

/** Which preaches a list shows. */
enum class PreachListType { HOME_PREACHES }

data class PreachListParams(val type: PreachListType) : Serializable

/** A list of preaches (the pro home's last ones); a tap opens the preach. */
class PreachListFragment : Fragment() {
    /**
     * The cast from Serializable to List<Preach> cannot be checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This is a dimension resource converted to pixels, and the same value is used on all four
        // sides of each row.
        val padding = resources.getDimensionPixelSize(R.dimen.padding_or_margin_small)
        val column = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        (requireArguments().getSerializable(ARG_ITEMS) as List<Preach>).forEach { preach ->
            column.addView(TextView(requireContext()).apply {
                text = preach.title
                setPadding(padding, padding, padding, padding)
                // A preach with no id opens the detail with id 0.
                setOnClickListener { PreachDetailActivity.start(requireActivity(), preach.id ?: 0, PREACH_RC) }
            })
        }
        return column
    }

    companion object {
        private const val ARG_ITEMS = "br.com.velrerix.preach_list_items"
        private const val PREACH_RC = 556

        /**
         * The params are stored under their own key, but onCreateView reads only the items.
         */
        fun newInstance(params: PreachListParams, pagedList: PagedList<Preach>) =
            PreachListFragment().apply { arguments = bundleOf("br.com.velrerix.preach_list_params" to params, ARG_ITEMS to ArrayList(pagedList.items)) }
    }
}
