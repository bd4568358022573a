/*
 * Shows a paged list of downloads and acts on taps on them: a tap either asks the view model for a
 * download or opens a file already on the device. newInstance puts the list parameters and any
 * first items into the arguments. The view model is built from those parameters, and onCreateView
 * turns the items into the first page unless the view model already holds one. onViewCreated must
 * create the DownloadFileManagement before setupList, because the adapter and the click handlers
 * read that lateinit field. startDownload and openDetail record pendingDownload, and the download
 * response observer then uses it to choose between opening a local file and opening the file's uri
 * in a viewer.
 */
package br.com.velrerix.presentation.download.fragments.download_list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.R
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadStatus
import br.com.velrerix.domain.model.download.DownloadType
import br.com.velrerix.presentation.download.fragments.download_home.DownloadHomeCallbacks
import br.com.velrerix.presentation.download.fragments.download_limit.DownloadLimitFragment
import br.com.velrerix.presentation.download.pages.download_detail.DownloadDetailActivity
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.utils.management.download_file.DownloadFileListener
import br.com.velrerix.presentation.utils.management.download_file.DownloadFileManagement
import br.com.velrerix.databinding.DownloadListContentBinding
import br.com.velrerix.databinding.DownloadListFragmentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pagination.PaginationHelper
import paging.PagedList
import paging.PagingState
import scope.ScopeProvider
import toast.ToastHelper

class DownloadListFragment : Fragment(), DownloadListListener, DownloadFileListener, ScopeProvider {

    /**
     * The view model is built from the serializable params stored by newInstance; the value passed
     * is null when the fragment has no arguments.
     */
    private val viewModel: DownloadListViewModel by viewModel {
        parametersOf(arguments?.getSerializable("br.com.velrerix.presentation.download.fragments.download_list.download_list_params"))
    }
    /**
     * The fragment serves as its own scope provider.
     */
    override fun getScope(): ScopeProvider = this

    /**
     * Nullable because it is only created in setupList, after the view exists; adapter calls made
     * before that are skipped.
     */
    private var adapter: DownloadListAdapter? = null

    fun refreshAdapter() {
        adapter?.refresh()
    }

    private lateinit var downloadFileManagement: DownloadFileManagement

    private lateinit var binding: DownloadListFragmentBinding
    /**
     * Set from outside; while it is null, bindViewModelToContent does nothing.
     */
    private var contentBinding: DownloadListContentBinding? = null
    /**
     * Page held back until onAttach, where it is handed to the view model and then cleared so it
     * is submitted only once.
     */
    private var pendingResponse: PagedList<Download>? = null

    fun setContentBinding(contentBinding: DownloadListContentBinding?) {
        this.contentBinding = contentBinding
    }

    // TODO: Colocar isso num padrão melhor
    private var homeCallbacks: DownloadHomeCallbacks? = null

    fun setHomeCallbacks(homeCallbacks: DownloadHomeCallbacks?) {
        this.homeCallbacks = homeCallbacks
    }

    /**
     * Created once and reused, so repeated limited responses update the same dialog instead of
     * stacking new ones.
     */
    private var limitFragment: DownloadLimitFragment? = null
    /**
     * Last download the user started or whose detail was opened; it is read when the download
     * response arrives and after returning from the detail screen.
     */
    private var pendingDownload: Download? = null
    /**
     * Row model of the last started download; it is refreshed with the file management after
     * errors and changes.
     */
    private var downloadListModel: DownloadListModel? = null

    private fun bindDownloadCountResponse() {
        // Observes with the view lifecycle, so the observer is removed when the view is destroyed
        // and added again on the next onViewCreated.
        viewModel.downloadResponse().observe(
                viewLifecycleOwner,
                Observer { resource ->
                    when (resource.status) {
                        Status.SUCCESS -> {
                            resource.data?.let { download ->
                                if (download.isSubscriptionLimited()) {
                                    onDownloadsChanged()

                                    if (limitFragment == null) limitFragment = DownloadLimitFragment.newInstance(download, this)
                                    // The dialog is shown only when it is not already among the
                                    // child fragments, so a second response does not show it
                                    // twice; the download is set first so the dialog shows the
                                    // latest data.
                                    if (!childFragmentManager.fragments.contains(limitFragment)) {
                                        limitFragment?.setDownload(download)
                                        limitFragment?.show(childFragmentManager, null)
                                    }
                                }

                                download.file?.let {
                                    // A pending FILE download opens the local file; any other
                                    // type, or no pending download at all, opens the file's uri
                                    // instead.
                                    if (pendingDownload?.downloadType == DownloadType.FILE) {
                                        getDownloadFileManagement().openFile(it)
                                    } else {
                                        val fixedUri = requireNotNull(it.uri).let { uri ->
                                            if (!uri.startsWith("http")) "https://$uri" else uri
                                        }
                                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fixedUri)))
                                    }
                                }
                            }
                        }
                        Status.ERROR -> {
                            // On a failed request the row's model is refreshed with the current
                            // file management, and the user is told the file could not be opened.
                            downloadListModel?.updateFileManagement(getDownloadFileManagement())
                            ToastHelper.showToast(
                                    requireContext(),
                                    getString(R.string.download_list_open_file_error)
                            )
                        }
                        else -> {
                            // Nada
                        }
                    }
                }
        )
    }

    private fun submitPage(page: PagedList<Download>) {
        viewModel.setPagedList(page)
    }

    fun bindViewModelToContent() {
        contentBinding?.viewModel = getListViewModel()
    }

    private fun setupList() {
        // Reads the lateinit field, so initDownloadFileManagement must have run before this line.
        val management = getDownloadFileManagement()
        val showResumedItem = viewModel.listConfig().showResumedItem()

        adapter = DownloadListAdapter(this, management, showResumedItem)

        val recyclerView = binding.stateLayout.recyclerView
        val layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        // The helper calls loadNextPage as the user scrolls; that method decides whether a request
        // is actually made.
        PaginationHelper.attach(recyclerView) { loadNextPage() }

        // Alterando o layout manager baseado na configuracoes.
        if (viewModel.listConfig().isVerticalList) {
            binding.stateLayout.recyclerView.apply {
                this.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false)
                this.adapter = this@DownloadListFragment.adapter
            }
        } else {
            binding.stateLayout.recyclerView.apply {
                this.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
                this.adapter = this@DownloadListFragment.adapter
            }
        }

        viewModel.pagedList().observe(viewLifecycleOwner, Observer {
            it?.let { adapter?.submitPage(it) }
        })

        viewModel.loadingMore().observe(viewLifecycleOwner, Observer {
            if (it) {
                adapter?.showLoading()
            } else {
                adapter?.hideLoading()
            }
        })

        viewModel.pageState().observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Status.LOADING -> {
                    // When rows are already shown, loading appears as a footer in the adapter;
                    // with no rows, the whole state layout shows its loading view. Nothing happens
                    // while the adapter is null.
                    adapter?.also { adapter ->
                        if (adapter.itemCount > 0) {
                            adapter.showLoading()
                        } else {
                            binding.stateLayout.showLoading()
                        }
                    }
                }
                // Success, empty and error all end the same way: the content is shown and any
                // footer loader is hidden.
                Status.SUCCESS -> {
                    binding.stateLayout.showContent()
                    adapter?.hideLoading()
                }
                Status.EMPTY_RESPONSE -> {
                    binding.stateLayout.showContent()
                    adapter?.hideLoading()
                }
                Status.ERROR -> {
                    binding.stateLayout.showContent()
                    adapter?.hideLoading()
                }
                else -> {
                    // Nada
                }
            }
        })
    }

    override fun onDownloadClicked(
            download: Download,
            downloadModel: DownloadListModel
    ): Boolean {
        // A download with a file object is handled by its status: available starts the download,
        // already downloaded opens the file, and any other status returns false.
        download.fileName?.also { file ->
            return if (file.downloadStatus == DownloadStatus.AVAILABLE_TO_DOWNLOAD) {
                startDownload(download, downloadModel)
            } else if (file.downloadStatus == DownloadStatus.ALREADY_DOWNLOADED) {
                getDownloadFileManagement().openFile(file)
            } else false
        } ?: run {
            // Without a file object, only non-FILE types can be started; a FILE download with no
            // file shows an error toast and returns false.
            return if (download.downloadType != DownloadType.FILE) startDownload(
                    download,
                    downloadModel
            )
            else {
                ToastHelper.showToast(requireContext(), getString(R.string.download_error_no_download_file))
                false
            }
        }
    }

    /**
     * Gives the activity's fragment manager, not this fragment's childFragmentManager.
     */
    override fun getActivityFragmentManager(): FragmentManager = requireActivity().supportFragmentManager

    override fun refreshDownloads() {
        downloadListModel?.updateFileManagement(getDownloadFileManagement())
    }

    fun loadNextPage() {
        // Asks for the next page only when paging reports there is one and the last page load
        // succeeded. While a page is LOADING, no request is made, so repeated scroll callbacks do
        // not start duplicate loads.
        if (viewModel.pagingState().value?.hasNextPage() == true && viewModel.pageState().value?.status == Status.SUCCESS) {
            viewModel.requestNextPage()
        }
    }

    fun setDownloadFileManagement(downloadFileManagement: DownloadFileManagement) {
        this.downloadFileManagement = downloadFileManagement
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any RESULT_OK refreshes the row of pendingDownload; the request code is not checked.
        if (resultCode == Activity.RESULT_OK) {
            // Por que gerenciamos isso por aqui? TODO: Otimizar.
            openDownloadedFile()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        pendingResponse?.let {
            submitPage(it)
            pendingResponse = null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DownloadListFragmentBinding.inflate(inflater)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // Only a view model without a page takes the pages of the arguments; a view created again
        // keeps the pages loaded since.
        arguments?.takeIf { viewModel.pagedList().value == null }?.let {
            // Lista inicial
            val downloads = it.getSerializable("br.com.velrerix.presentation.download.fragments.download_list.downloads") as? List<Download>
            // The first page is built from the plain item list stored by newInstance, because the
            // arguments hold only the items and not the paging state; a missing list gives an
            // empty page. If items are also given under FIRST_PAGING_ITEMS, they are submitted
            // after this page.
            submitPage(PagedList(PagingState(0L, null, 0L, 0L), downloads.orEmpty()))

            // Primeira página de itens, quando informada
            (it.getSerializable("FIRST_PAGING_ITEMS") as? List<Download>)?.let { downloads ->
                submitPage(PagedList(PagingState(0L, "next", 0L, 15L), downloads))
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Asks for a fresh layout pass of the root each time the fragment returns to the
        // foreground.
        binding.root.requestLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order matters: the file management must exist before setupList builds the adapter
        // with it, and the observers rely on the view lifecycle owner that exists from this point
        // on.
        initDownloadFileManagement()
        setupList()
        bindViewModelToContent()
        bindDownloadCountResponse()
        // When home callbacks are set, they are told the list is ready and then that it is shown,
        // after every observer is in place.
        homeCallbacks?.onDownloadListReady()
        homeCallbacks?.onDownloadListShown()
    }

    fun initDownloadFileManagement() {
        // The manager gets the activity, this fragment as its DownloadFileListener, and the
        // /Downloads/ folder path; it replaces any manager set before.
        setDownloadFileManagement(
                DownloadFileManagement(
                        requireActivity(),
                        this,
                        "/Downloads/"
                )
        )
    }

    override fun openDetail(download: Download) {
        // pendingDownload is recorded before the detail screen opens so that onActivityResult can
        // refresh that row; it is recorded even when the id is missing, in which case only an
        // error toast is shown.
        pendingDownload = download

        download.id
            ?.also { id ->
                DownloadDetailActivity.start(requireActivity(), id)
            }
            ?: ToastHelper.showToast(requireContext(), getString(R.string.download_list_view_detail_error))
    }

    fun startDownload(
            download: Download,
            downloadListModel: DownloadListModel
    ): Boolean {
        // isDownloading is read from the class, not from this fragment's manager. While it is
        // true, a new download is refused with a toast and false is returned.
        if (DownloadFileManagement.isDownloading) ToastHelper.showToast(
                requireContext(),
                getString(R.string.download_error_one_download_at_time)
        )
        else {
            this.pendingDownload = download
            this.downloadListModel = downloadListModel
            // A null id is sent as 0.
            this.viewModel.requestDownload(download.id ?: 0)
            return true
        }
        return false
    }

    fun openDownloadedFile() {
        // Does nothing when no download is pending or the list has no adapter yet.
        pendingDownload?.also { adapter?.updateDownload(it, getDownloadFileManagement()) }
    }

    fun getDownloadFileManagement(): DownloadFileManagement = downloadFileManagement
    fun getAdapter(): DownloadListAdapter? = adapter
    fun getListViewModel(): DownloadListViewModel = viewModel

    /**
     * Returns Unit when no row model has been recorded yet.
     */
    override fun onDownloadsChanged() = downloadListModel?.updateFileManagement(getDownloadFileManagement()) ?: Unit

    companion object {
        fun newInstance(
                params: DownloadListParams,
                downloads: PagedList<Download>? = null
        ) = DownloadListFragment().apply {
            // Only the items of the given page are stored, so its paging state is dropped; a null
            // page stores a null list, which onCreateView turns into an empty page.
            arguments = bundleOf(
                    "br.com.velrerix.presentation.download.fragments.download_list.download_list_params" to params,
                    "br.com.velrerix.presentation.download.fragments.download_list.downloads" to downloads?.items
            )
        }
    }
}
