/*
 * Lists the subfolders passed in the arguments, one text row each, in a vertical layout. A tap
 * starts a new downloads home for that folder, which receives the folder's id, path and name along
 * with the up-enabled flag.
 */
package br.com.velrerix.presentation.download.fragments.folder_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import br.com.velrerix.R
import br.com.velrerix.domain.model.download.DownloadFolder
import br.com.velrerix.presentation.download.DownloadHomeActivity

/** The subfolders of a downloads folder; a tap opens the folder's own downloads home. */
class DownloadFolderListFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        // A missing list, or one stored under that key as another type, gives an empty layout.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        (arguments?.getSerializable("DOWNLOAD_FOLDER_LIST") as? List<DownloadFolder>).orEmpty().forEach { folder ->
            val row = inflater.inflate(R.layout.item_download_folder, layout, false) as TextView
            row.text = folder.name
            row.setOnClickListener { DownloadHomeActivity.start(requireActivity(), folder) }
            layout.addView(row)
        }
        return layout
    }
}
