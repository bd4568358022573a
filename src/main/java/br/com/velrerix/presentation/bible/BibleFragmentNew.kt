/*
 * Shows one chapter of a downloaded Bible in a list and handles chapter paging, reading themes,
 * the verse-selection action menu and downloading the text when it is missing. The current book
 * abbreviation, chapter and verse are read from and written to the shared BibleReadingState
 * object. refreshChapter loads that position from BibleRepository into a reused VerseAdapter.
 * Downloading is driven over EventBus: the fragment posts DownloadRequestEvent and reacts to
 * BookSelectedEvent and DownloadErrorEvent. Sharing is asynchronous through the view model's
 * shareResponse. Copying and saving to notes build their text right away from the adapter's verses
 * and the current book.
 */
package br.com.velrerix.presentation.bible

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.R.color as ColorRes
import br.com.velrerix.DrawableResourceIds
import br.com.velrerix.R.id as IdRes
import br.com.velrerix.R.menu as MenuRes
import br.com.velrerix.R.string as StringRes
import br.com.velrerix.models.Book
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.notes.NotesEditActivity
import androidx.core.content.ContextCompat as ResourceCompat
import br.com.velrerix.databinding.FragmentBibleBinding
import org.greenrobot.eventbus.EventBus as EventDispatcher
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import events.BookSelectedEvent
import events.DownloadErrorEvent
import events.DownloadRequestEvent
import toast.ToastHelper
import helpers.AlertDialogHelper
import helpers.DrawableHelper
import helpers.SnackbarHelper
import org.apache.commons.lang.StringUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import repository.BibleRepository
import share.ShareContent
import share.ShareSender
import state.BibleReadingState

/**
 * When the standalone argument is true, the toolbar shows an up button, and declining the download
 * prompt finishes the host activity instead of showing the inline not-downloaded view.
 */
open class BibleFragmentNew : Fragment(), ToolbarHost {

    companion object {
        /**
         * standalone is kept in the arguments, which a fragment the system recreates (through the
         * no-argument constructor) gets back.
         */
        fun newInstance(standalone: Boolean): Fragment = BibleFragmentNew().apply {
            val args = Bundle()
            args.putBoolean("standalone", standalone)
            arguments = args
        }
    }

    /**
     * Evaluated on each access; it is false when no arguments were set.
     */
    private val standalone get() = arguments?.getBoolean("standalone") ?: false

    private val viewModel: BibleFragmentViewModel by viewModel()
    /**
     * Cached book, reloaded by refreshChapter whenever its abbrev differs from
     * BibleReadingState.bookAbbrev.
     */
    private var book: Book? = null
    /**
     * True while the copy, share and notes actions are shown; handleBackPressed uses it to decide
     * whether back only clears the selection.
     */
    private var showingActions = false
    /**
     * Set to true by applyDayTheme and false by applyNightTheme; resetActionMenu then shows
     * menu_bible_night when it is true and menu_bible_day when it is false.
     */
    private var nightMode = true
    /**
     * Created on the first successful refreshChapter and reused afterwards through updateVerses.
     * Theme and menu actions return early or fall back to an empty verse list while it is null.
     */
    private var adapter: VerseAdapter? = null
    /**
     * Reference captured in onCreateOptionsMenu; it stays null until the options menu is created,
     * so every menu update is guarded with a null check.
     */
    private var menu: Menu? = null
    fun getTitle(): String = getString(StringRes.option_bible)
    fun getToolbar(): Toolbar = binding.toolbarLayout.toolbar

    private lateinit var binding: FragmentBibleBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding's lifecycle owner is the view lifecycle, so bound observers stop when the
        // view is destroyed rather than when the fragment is.
        binding = FragmentBibleBinding.inflate(inflater).apply {
            lifecycleOwner = this@BibleFragmentNew.viewLifecycleOwner
        }
        // Without this call onCreateOptionsMenu and onOptionsItemSelected are not invoked for this
        // fragment.
        setHasOptionsMenu(true)
        return binding.root
    }

    /**
     * The up arrow is enabled only in standalone mode. resetActionMenu and showActionMenu later
     * swap its icon between arrow and close.
     */
    private fun setupToolbar() {
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbarLayout.toolbar)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(standalone)
        requireActivity().setTitle(getTitle())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        // The flag is added to the host activity's window, so it applies to the whole screen and
        // not just to this fragment's view.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setupRecyclerAndNav()
        // With no downloaded text, the error container is shown and the user is asked whether to
        // download. Otherwise the chapter saved in BibleReadingState is shown immediately.
        if (!BibleRepository.isDownloaded()) {
            showErrorView()
            showAlertDialog(
                title = getString(StringRes.bible_dialog_download_title),
                message = getString(StringRes.bible_dialog_download_message),
                positiveBtnTitle = getString(StringRes.bible_dialog_download_positive_btn),
                negativeBtnTitle = getString(StringRes.bible_dialog_download_negative_btn)
            )
        } else {
            refreshChapter()
        }
        setupClickListeners()
        observeShareResponse()
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws when the same subscriber is registered twice, so the check allows
        // onStart to run repeatedly. Registration lasts until onDestroy, so events also arrive
        // while the fragment is stopped.
        if (!EventDispatcher.getDefault().isRegistered(this)) {
            EventDispatcher.getDefault().register(this)
        }
    }

    private fun setupRecyclerAndNav() {
        // The verse list scrolls vertically and is not reversed.
        binding.versesRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.previousChapterButton.setOnClickListener(::onPreviousChapter)
        binding.nextChapterButton.setOnClickListener(::onNextChapter)
    }

    private fun setupClickListeners() {
        binding.notDownloadedView.setOnClickListener(::onPromptClick)
        binding.bookText.setOnClickListener(::openFilter)
        binding.chapterText.setOnClickListener(::openFilterFromButton)
    }

    /**
     * No lower bound is checked here; the previous button is hidden at chapter 1 by
     * updateChapterHeader. The verse is reset to 1 so the new chapter opens at its top.
     */
    private fun onPreviousChapter(v: View) {
        BibleReadingState.chapter -= 1
        BibleReadingState.verse = 1
        adapter?.clearSelection()
        resetActionMenu()
        refreshChapter()
    }

    /**
     * The next button is hidden on the last chapter by updateChapterHeader, which is the only
     * limit on this increment.
     */
    private fun onNextChapter(v: View) {
        BibleReadingState.chapter += 1
        BibleReadingState.verse = 1
        adapter?.clearSelection()
        resetActionMenu()
        refreshChapter()
    }

    /**
     * Hides the prompt before the request so it does not overlay the progress shown by
     * retryDownload.
     */
    private fun onPromptClick(v: View) {
        binding.notDownloadedView.visibility = View.INVISIBLE
        retryDownload()
    }

    /**
     * Both filter launches use request code 1, which onActivityResult treats as a single case.
     */
    private fun openFilter(v: View) {
        startActivityForResult(Intent(requireContext(), BibleFilterActivity::class.java), 1)
    }

    private fun openFilterFromButton(v: View) {
        // The pageItem extra of 1 is the only difference from openFilter.
        startActivityForResult(Intent(requireContext(), BibleFilterActivity::class.java).apply {
            putExtra("pageItem", 1)
        }, 1)
    }

    /**
     * Delivered on the main thread, so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BookSelectedEvent) {
        // refreshChapter replaces this book again if its abbrev does not match
        // BibleReadingState.bookAbbrev.
        book = event.book
        hideProgress()
        refreshChapter()
    }

    /**
     * BibleReadingState.chapter is 1-based and getChapter takes a 0-based index; for example,
     * chapter 3 reads index 2. The list is then scrolled to verse - 1, so verse 5 lands at
     * position 4. If the book or chapter is missing, the list and header keep their old content,
     * but the error view is still hidden.
     */
    fun refreshChapter() {
        val bibleBookAbbrev = BibleReadingState.bookAbbrev
        if (book == null || !StringUtils.equals(book?.abbrev, bibleBookAbbrev)) {
            book = BibleRepository.getBook(bibleBookAbbrev)
        }
        book?.getChapter(BibleReadingState.chapter - 1)?.let { chapter ->
            if (adapter == null) {
                adapter = VerseAdapter(
                    chapter.verses,
                    ResourceCompat.getColor(requireContext(), android.R.color.black),
                    ResourceCompat.getColor(requireContext(), ColorRes.bible_on_background_light),
                    this
                )
            } else {
                adapter?.updateVerses(chapter.verses)
            }
            binding.versesRecyclerView.adapter = adapter
            binding.versesRecyclerView.scrollToPosition(BibleReadingState.verse - 1)
            updateChapterHeader()
        }
        hideErrorView()
    }

    /**
     * Called only from inside refreshChapter's non-null chapter branch, where book is set. The
     * next button hides when the chapter equals the chapter count, for example chapter 50 of a
     * 50-chapter book.
     */
    fun updateChapterHeader() {
        binding.bookText.text = book!!.book
        binding.chapterText.text = BibleReadingState.chapter.toString()
        if (BibleReadingState.chapter == 1) binding.previousChapterButton.hide() else binding.previousChapterButton.show()
        if (BibleReadingState.chapter == book!!.chapters.size) binding.nextChapterButton.hide() else binding.nextChapterButton.show()
    }

    open fun showProgress() { binding.progressView.visibility = View.VISIBLE }
    open fun hideProgress() { binding.progressView.visibility = View.GONE }
    fun showErrorView() { binding.statusContainer.visibility = View.VISIBLE }
    fun hideErrorView() { binding.statusContainer.visibility = View.GONE }

    /**
     * The title passed as negativeBtnTitle labels the button wired to onRetryConfirmed. The title
     * passed as positiveBtnTitle labels the button wired to onRetryCancelled, which starts the
     * download.
     */
    fun showAlertDialog(
        title: String,
        message: String,
        positiveBtnTitle: String,
        negativeBtnTitle: String
    ) {
        AlertDialogHelper.create(
            context = requireContext(),
            title = title,
            message = message,
            positiveButtonListener = ::onRetryConfirmed,
            positiveButtonTitle = negativeBtnTitle,
            negativeButtonListener = ::onRetryCancelled,
            negativeButtonTitle = positiveBtnTitle
        ).show()
    }

    /**
     * The outcome comes back only through EventBus; DownloadErrorEvent is handled below.
     */
    fun retryDownload() {
        binding.statusContainer.visibility = View.VISIBLE
        showProgress()
        EventDispatcher.getDefault().post(DownloadRequestEvent())
    }

    /**
     * Dismisses the prompt without downloading. Standalone mode then finishes the activity;
     * otherwise the tap-to-download view is shown.
     */
    private fun onRetryConfirmed(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        showNotDownloaded()
    }

    private fun onRetryCancelled(dialog: DialogInterface?, which: Int) {
        retryDownload()
    }

    /**
     * Download failure hides the progress and offers the same choice again with error wording.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DownloadErrorEvent) {
        showErrorView()
        hideProgress()
        showAlertDialog(
            title = getString(StringRes.bible_dialog_download_error_title),
            message = getString(StringRes.bible_dialog_download_error_message),
            positiveBtnTitle = getString(StringRes.bible_dialog_download_error_positive_btn),
            negativeBtnTitle = getString(StringRes.bible_dialog_download_error_negative_btn)
        )
    }

    fun onSelected() {}

    /**
     * Returns true when back was consumed by clearing the verse selection, so the caller should
     * not handle it further. showingActions is only set by showActionMenu.
     */
    fun handleBackPressed(): Boolean {
        return if (showingActions) {
            adapter!!.clearSelection()
            resetActionMenu()
            true
        } else false
    }

    override fun onActionModeChanged(active: Boolean) {
        if (active) showActionMenu() else resetActionMenu()
    }

    /**
     * resultCode and data are ignored, so even a cancelled filter clears the selection and reloads
     * whatever BibleReadingState now holds.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            adapter?.clearSelection()
            resetActionMenu()
            refreshChapter()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        this.menu = menu
        inflater.inflate(MenuRes.menu_bible, menu)
    }

    /**
     * Returns true for the five handled items; any other item goes to the superclass. Sharing only
     * starts the view model request, and the result is handled in observeShareResponse.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            IdRes.menu_bible_day -> applyDayTheme()
            IdRes.menu_bible_night -> applyNightTheme()
            IdRes.action_share -> viewModel.share()
            IdRes.action_save_on_notes -> saveToNotes()
            IdRes.action_copy -> copyToClipboard()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Nothing is restyled until a chapter has been loaded, since the adapter must exist. The menu
     * then offers the opposite theme.
     */
    fun applyDayTheme() {
        adapter ?: return
        menu?.apply {
            findItem(IdRes.menu_bible_day).isVisible = false
            findItem(IdRes.menu_bible_night).isVisible = true
        }
        nightMode = true
        binding.bookText.setBackgroundResource(DrawableResourceIds.bible_border_rounded_on_background_light)
        binding.bookText.setTextColor(ResourceCompat.getColor(requireContext(), ColorRes.bible_on_background_light))
        binding.chapterText.setBackgroundResource(DrawableResourceIds.bible_border_rounded_on_background_light)
        binding.chapterText.setTextColor(ResourceCompat.getColor(requireContext(), ColorRes.bible_on_background_light))
        binding.previousChapterButton.backgroundTintList = ColorStateList.valueOf(ResourceCompat.getColor(requireContext(), ColorRes.bible_background_dark))
        binding.nextChapterButton.backgroundTintList = ColorStateList.valueOf(ResourceCompat.getColor(requireContext(), ColorRes.bible_background_dark))
        ResourceCompat.getColor(requireContext(), ColorRes.bible_on_background_dark).also {
            binding.previousChapterButton.setColorFilter(it)
            binding.nextChapterButton.setColorFilter(it)
        }
        adapter?.setTextColor(ResourceCompat.getColor(requireContext(), ColorRes.bible_on_background_light))
        binding.bibleContainerView.setBackgroundColor(ResourceCompat.getColor(requireContext(), ColorRes.bible_background_light))
        adapter?.setNumberColor(ResourceCompat.getColor(requireContext(), ColorRes.bible_on_background_light))
    }

    /**
     * Mirrors applyDayTheme with dark backgrounds and light foregrounds, and sets nightMode to
     * false.
     */
    fun applyNightTheme() {
        adapter ?: return
        menu?.apply {
            findItem(IdRes.menu_bible_night).isVisible = false
            findItem(IdRes.menu_bible_day).isVisible = true
        }
        nightMode = false
        binding.bookText.setBackgroundResource(DrawableResourceIds.bible_border_rounded_on_background_dark)
        binding.bookText.setTextColor(ResourceCompat.getColor(requireContext(), ColorRes.bible_on_background_dark))
        binding.chapterText.setBackgroundResource(DrawableResourceIds.bible_border_rounded_on_background_dark)
        binding.chapterText.setTextColor(ResourceCompat.getColor(requireContext(), ColorRes.bible_on_background_dark))
        binding.previousChapterButton.backgroundTintList = ColorStateList.valueOf(ResourceCompat.getColor(requireContext(), ColorRes.bible_background_light))
        binding.nextChapterButton.backgroundTintList = ColorStateList.valueOf(ResourceCompat.getColor(requireContext(), ColorRes.bible_background_light))
        ResourceCompat.getColor(requireContext(), ColorRes.bible_on_background_light).also {
            binding.previousChapterButton.setColorFilter(it)
            binding.nextChapterButton.setColorFilter(it)
        }
        adapter?.setTextColor(ResourceCompat.getColor(requireContext(), ColorRes.bible_on_background_dark))
        binding.bibleContainerView.setBackgroundColor(ResourceCompat.getColor(requireContext(), ColorRes.bible_background_dark))
        adapter?.setNumberColor(ResourceCompat.getColor(requireContext(), ColorRes.bible_background_light))
    }

    /**
     * While verses are selected, both theme toggles are hidden and the home indicator becomes a
     * close icon tinted with on_primary.
     */
    fun showActionMenu() {
        menu?.apply {
            findItem(IdRes.action_copy).isVisible = true
            findItem(IdRes.action_share).isVisible = true
            findItem(IdRes.action_save_on_notes).isVisible = true
            findItem(IdRes.menu_bible_day).isVisible = false
            findItem(IdRes.menu_bible_night).isVisible = false
        }
        val icon = ResourceCompat.getDrawable(requireContext(), DrawableResourceIds.ic_close_svg)
        DrawableHelper.tint(icon, ResourceCompat.getColor(requireContext(), ColorRes.on_primary)).also {
            (requireActivity() as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(it)
        }
        showingActions = true
    }

    private fun observeShareResponse() {
        // Only SUCCESS and ERROR statuses act; any other status is ignored. On success, the text
        // is built when the response arrives, from the adapter's verses and the book at that
        // moment.
        viewModel.shareResponse.observe(this.viewLifecycleOwner) { res ->
            if (res.status == Status.SUCCESS)
                ShareSender(requireContext(), res.data as ShareContent).share(viewModel.buildShareText(adapter?.verses ?: emptyList(), book))
            else if (res.status == Status.ERROR)
                SnackbarHelper.showError(requireContext(), binding.root, StringRes.share_error)
        }
    }

    fun copyToClipboard() {
        (requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).apply {
            // Falls back to an empty verse list when no adapter exists yet.
            setPrimaryClip(ClipData.newPlainText("label", viewModel.buildShareText(adapter?.verses ?: emptyList(), book)))
            SnackbarHelper.show(requireContext(), binding.bibleContainerView, StringRes.words_detail_copy_reference_text_to_clipboard_alt)
        }
    }

    private fun saveToNotes() {
        // The toast is shown immediately after the notes screen is launched, not after the note is
        // saved.
        NotesEditActivity.start(requireActivity(), viewModel.buildShareText(adapter?.verses ?: emptyList(), book))
        ToastHelper.show(requireContext(), getString(StringRes.words_detail_copy_reference_to_notes_complement))
    }

    /**
     * Standalone mode has no inline prompt, so the host activity is finished instead.
     */
    fun showNotDownloaded() {
        if (standalone) requireActivity().finish()
        else {
            binding.notDownloadedView.setBackgroundColor(ResourceCompat.getColor(requireContext(), ColorRes.background))
            binding.notDownloadedMessage.text = getString(StringRes.bible_not_downloaded_message)
            binding.notDownloadedHint.text = getString(StringRes.bible_touch_to_download_auxiliary_message)
            val icon = DrawableHelper.load(requireContext(), DrawableResourceIds.ic_menu_bible).apply {
                // Drawable alpha ranges from 0 to 255, so 80 draws the icon at roughly a third of
                // full opacity.
                alpha = 80
            }
            binding.notDownloadedIcon.setImageDrawable(icon)
            binding.notDownloadedView.visibility = View.VISIBLE
        }
    }

    /**
     * Undoes showActionMenu. Exactly one theme toggle is made visible, chosen by nightMode, and
     * the home indicator goes back to the left arrow.
     */
    fun resetActionMenu() {
        menu?.apply {
            findItem(IdRes.action_copy).isVisible = false
            findItem(IdRes.action_share).isVisible = false
            findItem(IdRes.action_save_on_notes).isVisible = false
            findItem(IdRes.menu_bible_day).isVisible = !nightMode
            findItem(IdRes.menu_bible_night).isVisible = nightMode
        }
        val icon = ResourceCompat.getDrawable(requireContext(), DrawableResourceIds.ic_arrow_left)
        DrawableHelper.tint(icon, ResourceCompat.getColor(requireContext(), ColorRes.on_primary)).also {
            (requireActivity() as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(it)
        }
        showingActions = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The only unregistration point, matching the registration in onStart.
        if (EventDispatcher.getDefault().isRegistered(this)) EventDispatcher.getDefault().unregister(this)
    }

}
