/*
 * Shows the downloads screen for the root or for a single folder. It loads that folder's content
 * through a shared view model and, once the load succeeds, places a download list and a folder
 * list as child fragments in the activity's fragment manager. onCreateView reads the folder
 * arguments and starts the load; onViewCreated sets up the toolbar and then observes the result.
 * Category chips come from the list fragment's view model, and a chip click reloads that
 * category's downloads within the folder path. The search action opens a search screen for the
 * same path.
 */
package br.com.velrerix.presentation.download.fragments.download_home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import br.com.velrerix.R.id as IdRes
import br.com.velrerix.R.menu as MenuRes
import br.com.velrerix.R.string as StringRes
import br.com.velrerix.domain.model.download.DownloadFolderContent
import br.com.velrerix.presentation.base.components.CategoryButtonItem
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFragment
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFrom
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListParams
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListType
import br.com.velrerix.presentation.download.fragments.folder_list.DownloadFolderListFragment
import br.com.velrerix.presentation.download.pages.download_search.DownloadSearchActivity
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.databinding.DownloadHomeBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ui.HomeMenuFragment

class DownloadHomeFragment : HomeMenuFragment(), DownloadHomeCallbacks {

    private val viewModel by sharedViewModel<DownloadHomeViewModel>()
    lateinit var binding: DownloadHomeBinding
    private var listFragment: DownloadListFragment? = null

    /**
     * Null means the root screen; onCreateView turns a stored 0 into null.
     */
    private var folderContentId: Int? = null
    private var homeUpEnabled = false
    private var folderPath = ""
    private var folderName = ""

    private fun setupFragments() {
        val contentId = folderContentId
        // An id of null or 0 gives RECEIVE parameters with no folder id. Any other id, say 7,
        // gives GET parameters carrying folderContentId 7.
        val downloadListParams = if (contentId == null || contentId == 0) {
            DownloadListParams(
                type = DownloadListType.HOME_OR_FOLDER_RELATED_LIST,
                from = DownloadListFrom.RECEIVE,
                showAll = true,
            )
        } else {
            DownloadListParams(
                type = DownloadListType.HOME_OR_FOLDER_RELATED_LIST,
                from = DownloadListFrom.GET,
                showAll = true,
                folderContentId = folderContentId,
            )
        }

        viewModel.folderContent.observe(viewLifecycleOwner) {
            // Every emission reaches this observer, but only a SUCCESS result does anything. The
            // data is then cast straight to DownloadFolderContent.
            if (it.status == Status.SUCCESS) {
                val folderContent = it.data as DownloadFolderContent

                val fragmentManager: FragmentManager = requireActivity().supportFragmentManager

                with(fragmentManager) {
                    // The lookup by container id means a repeated success or a recreated screen
                    // reuses the existing list fragment instead of adding a second one.
                    if (findFragmentById(IdRes.download_home_list_fragment) == null) {
                        listFragment = DownloadListFragment()
                        listFragment?.arguments = bundleOf(
                            "br.com.velrerix.presentation.download.fragments.download_list.download_list_params" to downloadListParams,
                            "FIRST_PAGING_ITEMS" to folderContent.downloads,
                        )
                        beginTransaction().add(
                            IdRes.download_home_list_fragment,
                            listFragment!!,
                        ).commit()
                    } else {
                        listFragment = findFragmentById(IdRes.download_home_list_fragment) as DownloadListFragment
                    }

                    // The folder list is added only once, with the folders of the first successful
                    // result. Later results do not replace its arguments.
                    if (findFragmentById(IdRes.download_home_folders_fragment) == null) {
                        beginTransaction().add(
                            IdRes.download_home_folders_fragment,
                            DownloadFolderListFragment::class.java,
                            bundleOf("DOWNLOAD_FOLDER_LIST" to folderContent.folders),
                        ).commit()
                    }
                }

                // A list fragment found again after recreation already has its view, so its
                // ready callbacks are run here.
                with(listFragment) {
                    this?.setContentBinding(binding.downloadListContent)
                    this?.setHomeCallbacks(this@DownloadHomeFragment)
                    if (this?.view != null) onDownloadListReady().also { onDownloadListShown() }
                }

                // Only the download list decides between the loaded and empty states; an empty
                // folder list does not count.
                if (folderContent.downloads.isNotEmpty()) {
                    viewModel.onContentLoaded()
                } else {
                    viewModel.onEmptyContent()
                }
            }
        }
    }

    private fun setupToolbar() {
        (requireActivity() as AppCompatActivity).apply {
            setSupportActionBar(binding.layoutToolbar.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(homeUpEnabled)
        }
        requireActivity().title = getTitle()
    }

    override fun setupCategories() {
        // Category id 0 stands for "all categories".
        val allCategoryItem = CategoryButtonItem(0L, null, StringRes.news_list_filter_all)
        // The categories come from the list fragment's view model, so they are observed only if
        // setupFragments has already assigned listFragment.
        listFragment?.getListViewModel()?.categories?.observe(
            viewLifecycleOwner,
        ) {
            it?.let { result ->
                if (result.items.isNotEmpty()) {
                    // The "all" chip is set first, then the result's categories are added after it
                    // (setCategories appends).
                    binding.downloadListCategories.setCategories(listOf(allCategoryItem))
                    binding.downloadListCategories.setCategories(
                        result.items.map {
                            CategoryButtonItem(it.id, it.title)
                        },
                    )
                } else {
                    // An empty category result also puts the screen into its empty state.
                    viewModel.onEmptyContent()
                }
            }
        }
    }

    /**
     * At the root the folder name is empty, so the generic downloads title is used.
     */
    fun getTitle() = if (folderName.isEmpty()) getString(StringRes.option_download) else folderName

    fun getToolbar(): Toolbar = binding.layoutToolbar.toolbar

    fun onSelected() {
        // do nothing.
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuRes.menu_downloads_home_search, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DownloadHomeBinding.inflate(inflater).apply {
            lifecycleOwner = viewLifecycleOwner
            vm = viewModel
        }

        setHasOptionsMenu(true)

        arguments?.let {
            val contentId = it.getInt("DOWNLOAD_FOLDER_CONTENT_ID")
            // getInt returns 0 when the key is absent, so a missing id and an id of 0 both select
            // the root.
            folderContentId = if (contentId != 0) contentId else null
            folderPath = it.getString("DOWNLOAD_FOLDER_PATH", "")
            folderName = it.getString("DOWNLOAD_FOLDER_NAME", "")
            homeUpEnabled = it.getBoolean("br.com.velrerix.home_up_enabled_bundle_arg", false)
        }

        // The load starts here, before setupFragments registers its observer in onViewCreated.
        viewModel.loadFolderContent(folderContentId)

        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            IdRes.action_search -> {
                val intent = Intent(context, DownloadSearchActivity::class.java)
                // The folder path scopes the search to this folder. At the root the path is empty.
                intent.putExtra("DOWNLOAD_FOLDER_PATH", folderPath)
                requireContext().startActivity(intent)
                return true
            }
        }

        // Items other than search are handled by the superclass.
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()

        // After recreation the child fragments already live in the activity's fragment manager;
        // setupFragments finds them again instead of adding them.
        setupFragments()
    }

    override fun setupCategoryClickListener() {
        binding.downloadListCategories.setOnClickListener {
            // The chip's id is recorded as the selected category, and id 0 stands for all
            // categories.
            viewModel.setSelectedCategory(it.id)
            // The adapter is refreshed before the new load is requested.
            listFragment?.refreshAdapter()
            // Id 0 passes a null category, so the whole folder is loaded. Any other id, say 5,
            // calls loadDownloads(null, 5, folderPath).
            if (it.id == 0L) {
                listFragment?.getListViewModel()?.loadDownloads(null, null, folderPath)
                viewModel.onAllCategoriesSelected()
            } else {
                listFragment?.getListViewModel()?.loadDownloads(null, it.id, folderPath)
                viewModel.onCategoryFilterSelected()
            }
        }
    }

    /**
     * This always returns false and never handles the back press itself.
     */
    fun handleBackPressed() = false
}
