/*
 * Shows one news item. Each value the shared view model's news emits sets up the toolbar, cover
 * image, web view listeners and small group tags, then loads the article URL into the web view.
 * Both the menu's share action and the share component call viewModel.share(), and the result
 * arrives through shareResponse. The shareOption field links the two steps: it must be set before
 * share() is called, because the observer reads it to decide whether to send to one app's package
 * or to any app. Screen views are tracked on every resume.
 */
package br.com.velrerix.presentation.news.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import br.com.velrerix.R
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.presentation.base.components.AdvancedWebView
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.share.model.ShareOption
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import analytics.AnalyticsEvent
import common.isValidUrl
import br.com.velrerix.databinding.FragmentNewsDetailBinding
import helpers.SnackbarHelper
import helpers.copy
import helpers.isInternalLink
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import share.ShareContent
import share.ShareSender
import sharing.ShareConfiguration
import sharing.ShareListener
import toast.ToastHelper

class NewsDetailFragment : Fragment(), ShareListener {

    /**
     * Koin's sharedViewModel scopes this instance to the host activity, so news and shareResponse
     * come from the same view model other fragments of that activity get.
     */
    private val viewModel: NewsDetailViewModel by sharedViewModel()

    private lateinit var binding: FragmentNewsDetailBinding

    /**
     * Read only when a share response arrives; null means the share is not limited to any package.
     */
    private var shareOption: ShareOption? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_news_detail, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNewsDetailBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        binding.webView.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_share -> {
                // The menu's share offers every app, whatever option the component had picked.
                shareOption = null
                viewModel.share()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        // On a first resume before news has loaded, the event is sent without content_id.
        trackScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // registered again when the view is recreated.
        observeNews()
        observeShareResponse()

        setupShareComponent()
    }

    fun observeNews() {
        viewModel.news.observe(viewLifecycleOwner, Observer { news ->
            bindNewsDetail(news)
            renderNews(news)
            // isNullOrEmpty hides the tag component for both a null list and an empty list.
            if (news.smallGroups.isNullOrEmpty()) {
                binding.newsDetailSmallGroupsComponent.hide()
            } else {
                binding.newsDetailSmallGroupsComponent.show()
                setupSmallGroupTags(news.smallGroups)
            }
        })
    }

    private fun setupShareComponent() {
        binding.shareComponent.setConfiguration(
            ShareConfiguration(
                isShowPreview = true,
                options = listOf(ShareOption.FACEBOOK, ShareOption.TELEGRAM, ShareOption.TWITTER, ShareOption.WHATSAPP),
                listener = this
            )
        )
    }

    /**
     * Both casts require the host to be an AppCompatActivity, or a ClassCastException is thrown.
     */
    fun setupToolbar(item: NewsDetailItem) {
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbarComponent.toolbar)

        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        requireActivity().title = item.title
    }

    private fun setupWebView() {
        binding.webView.apply {
            requestFocusFromTouch()

            // A link that is not internal leads away from the article, so the article's cover
            // image is hidden.
            setOverrideUrlListener { _, url ->
                if (!isInternalLink(url)) {
                    hideCoverImage()
                }
            }

            setPageLoadingListener(object : AdvancedWebView.PageLoadingListener {
                override fun onPageStarted(view: WebView, url: String) {
                    binding.pageLoadingContainerView.visibility = View.VISIBLE
                }

                override fun onPageFinished(view: WebView, url: String) {
                    // Both the outer scroll view and the web view return to the top, so each
                    // loaded page is read from its start.
                    binding.coverContainerScrollView.scrollTo(0, 0)
                    view.scrollTo(0, 0)
                    binding.pageLoadingContainerView.visibility = View.GONE
                }

                override fun onPageError(errorCode: Int, description: String, failingUrl: String) {
                    // Errors also clear the loading view, so it does not stay visible after a
                    // failed load.
                    binding.pageLoadingContainerView.visibility = View.GONE
                }
            })
        }
    }

    private fun hideCoverImage() {
        binding.newsDetailImgCover.hide()
    }

    private fun adjustWebViewMinHeight() {
        // The listener removes itself after its first layout pass, so each call adjusts the height
        // once. For example, a content height of 1200 px and a toolbar of 168 px give a minimum
        // height of 1032 px.
        binding.containerLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Keeps the content at least as tall as the space left below the toolbar
                binding.contentLayout.minimumHeight = binding.contentLayout.height - binding.toolbarComponent.toolbar.height
                binding.containerLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun observeShareResponse() {
        viewModel.shareResponse.observe(viewLifecycleOwner, Observer { resource ->
            if (resource.status == Status.SUCCESS) {
                val content = resource.data as ShareContent
                // With a selected option, only that option's package is passed, for example a list
                // holding only the Telegram package. With null, no package list is passed.
                ShareSender(requireContext(), content, shareOption?.let { listOf(it.sharePackage) })
                    .send(viewModel.news.value?.title ?: "")
            } else if (resource.status == Status.ERROR) {
                // Statuses other than SUCCESS and ERROR are ignored here.
                SnackbarHelper.show(requireContext(), binding.root, R.string.share_error)
            }
        })
    }

    private fun trackScreenView() {
        AnalyticsEvent().apply {
            putString("screen_name", "news_detail")
            viewModel.news.value?.id?.let { id ->
                putInt("content_id", id)
            }
        }.send(requireContext(), "screen_view")
    }

    /**
     * Runs on every news emission, so the web view listeners are set again each time and replace
     * the earlier ones.
     */
    fun bindNewsDetail(item: NewsDetailItem) {
        setupToolbar(item)

        adjustWebViewMinHeight()

        loadCoverImage(item)

        setupWebView()
    }

    fun loadCoverImage(item: NewsDetailItem) {
        val url = item.imageUrl

        // Invalid URLs skip the load and leave the image view unchanged. Whether it is shown is
        // decided separately in updateCoverVisibility.
        if (url.isValidUrl()) {
            Glide
                .with(this)
                .load(url)
                .placeholder(R.drawable.ic_placeholder_news)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(binding.newsDetailImgCover)
        }
    }

    fun renderNews(item: NewsDetailItem) {
        updateCoverVisibility(item.imageUrl)

        // The observer calls this after bindNewsDetail, so the page listeners are in place before
        // loading starts.
        binding.webView.loadUrl(item.url)
    }

    fun updateCoverVisibility(url: String) {
        // The literal text "null" is treated as a missing image, the same as blank text.
        val isEmptyImage = url == "null" || url.isBlank()
        if (!isEmptyImage) binding.newsDetailImgCover.show() else binding.newsDetailImgCover.hide()
    }

    private fun setupSmallGroupTags(groups: List<SmallGroup>) {
        binding.newsDetailSmallGroupsComponent.setup(
            groups,
            null,
            null,
            false,
            showJoinButton = true
        )
    }

    /**
     * The option is stored before share() is called, so the shareResponse observer sends to that
     * app.
     */
    override fun onShareOptionSelected(option: ShareOption) {
        this.shareOption = option
        viewModel.share()
    }

    override fun onCopyTextSelected() {
        // The same label string serves as the clip label and as the toast text. A null URL is
        // passed through as it is.
        copy(context, getString(R.string.share_copy_text_label), viewModel.news.value?.url)

        ToastHelper.show(requireContext(), getString(R.string.share_copy_text_label))
    }
}
