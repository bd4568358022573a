/*
 * Shows a paged list of event ticket transactions and handles each row action the list adapter
 * reports back to it. onCreate binds the view model, starts loading, wires the list with an
 * endless-scroll listener that asks the view model for further pages, and observes the
 * cancellation result. Row actions copy PIX or billet digits with a three-second "copied" flag,
 * open a ticket detail dialog with a QR code, or confirm and cancel a transaction. A successful
 * cancellation relaunches this screen with an extra so the new instance shows a success snackbar,
 * then finishes the current one.
 */
package br.com.velrerix.presentation.event.pages.transaction_list

import analytics.AnalyticsEvent
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.R
import br.com.velrerix.databinding.EventTransactionDetailDialogBinding
import br.com.velrerix.databinding.EventTransactionListActivityBinding
import br.com.velrerix.presentation.base.activity.BaseColoredStatusBarActivity
import br.com.velrerix.presentation.event.adapters.BuyerInfoAdapter
import br.com.velrerix.presentation.event.model.EventTicketModel
import br.com.velrerix.presentation.event.model.EventTransactionListModel
import br.com.velrerix.presentation.model.Status
import decorations.SpacingItemDecoration
import delegates.dataBinding
import dialogs.ConfirmationDialog
import dialogs.LoadingDialog
import extensions.orFalse
import net.glxn.qrgen.android.QRCode
import org.koin.androidx.viewmodel.ext.android.viewModel
import pagination.EndlessScrollListener
import util.ClipboardUtils
import helpers.SnackbarHelper
import state.UiState

class EventTransactionListActivity : BaseColoredStatusBarActivity(), EventTransactionListListener {
    val binding by dataBinding<EventTransactionListActivityBinding>(
        R.layout.event_transaction_list_activity,
    )

    val viewModel by viewModel<EventTransactionListViewModel>()

    /**
     * Created in setupRecyclerView; the transactions observer and scroll listener reach it through
     * safe calls.
     */
    private var adapter: EventTransactionAdapter? = null

    /**
     * Must be built by setupCancelLoadingDialog before the cancel observer fires, or reading it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mCancelLoadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.apply {
            model = viewModel
            lifecycleOwner = this@EventTransactionListActivity
        }

        // Loading starts before the list observer is attached in setupRecyclerView; both happen
        // within this same onCreate.
        viewModel.loadTransactions()

        setupToolbar()
        setupRecyclerView()
        // Builds the loading dialog before observeCancelTransactionResponse registers, since the
        // observer uses it on LOADING.
        setupCancelLoadingDialog()

        observeCancelTransactionResponse()

        // Shows a snackbar only when the launching intent carried the canceled flag, which
        // observeCancelTransactionResponse sets to true on success.
        showCancelSuccessMessage()
    }

    override fun onResume() {
        super.onResume()
        // Sends the screen view on each resume, so returning to this screen counts again.
        trackScreenView()
    }

    override fun copyPixDigits(eventTransactionListModel: EventTransactionListModel) {
        ClipboardUtils.copyToClipboard(
            baseContext,
            getString(R.string.payment_pix_success_hint_copy_barcode_full_string),
            eventTransactionListModel.pixDigits,
        )

        // postValue sets the flag; the timer below clears it after 3000 ms.
        eventTransactionListModel.digitsCopied.postValue(true)

        // Resets the copied indicator after three seconds
        object : CountDownTimer(3000, 1000) {
            // The one-second ticks do nothing; only onFinish matters.
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                eventTransactionListModel.digitsCopied.postValue(false)
            }
        }.start()
    }

    override fun openEventTicketDetail(eventTicketTransactionModel: EventTransactionListModel) {
        val dialogBinding = EventTransactionDetailDialogBinding.inflate(layoutInflater)

        val dialog = AlertDialog.Builder(this)

        dialog.setView(dialogBinding.root)

        dialogBinding.apply {
            model = eventTicketTransactionModel
            lifecycleOwner = this@EventTransactionListActivity

            buyerInfoList.apply {
                val pixelsToDivide = 0
                val spacingInPixels = 12
                addItemDecoration(SpacingItemDecoration(pixelsToDivide, spacingInPixels))

                // Uses the activity binding's context for the dialog's list layout manager.
                layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false)
                adapter = BuyerInfoAdapter()
            }
        }

        // Only a selected ticket gets buyer info: it is wrapped, stored on the row model, handed
        // to the view model, and its buyer list observed.
        if (eventTicketTransactionModel.selectedTicket != null) {
            val ticketModel = EventTicketModel(eventTicketTransactionModel.selectedTicket!!)
            eventTicketTransactionModel.selectedTicketModel.value = ticketModel
            viewModel.selectTicket(ticketModel)
            // Only Success states fill the adapter; loading and error states are left to the bound
            // layout.
            ticketModel.buyerInfoList.observe(this) { state ->
                (state as? UiState.Success)?.let { (dialogBinding.buyerInfoList.adapter as BuyerInfoAdapter).setItems(it.data) }
            }

            // Lets the dialog's retry action call the view model's loader again.
            eventTicketTransactionModel.retryLoadingBuyerInfoList = viewModel::loadBuyerInfoList
        }

        val whiteColor = getWhiteColor()
        val solidBlackColor = getSolidBlackColor()

        // A QR code is drawn only when the row has a code: a 512 by 512 bitmap, black on white.
        eventTicketTransactionModel.code?.let {
            val bitmap = QRCode
                .from(it)
                .withSize(512, 512)
                .withColor(solidBlackColor, whiteColor)
                .bitmap()

            dialogBinding.ivQrcode.setImageBitmap(bitmap)
        }

        val alertDialog = dialog.create()

        // Lets the bound layout close the dialog through the row model.
        eventTicketTransactionModel.closeDialog = {
            alertDialog.dismiss()
        }

        // A transparent window background leaves only the layout's own background visible.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        alertDialog.show()
    }

    /**
     * Same as copyPixDigits, but copies the raw billet digits under the billet label.
     */
    override fun copyBilletDigits(eventTransactionListModel: EventTransactionListModel) {
        ClipboardUtils.copyToClipboard(
            baseContext,
            getString(R.string.payment_billet_success_hint_barcode),
            eventTransactionListModel.billetDigitsRaw,
        )

        eventTransactionListModel.digitsCopied.postValue(true)

        // Resets the copied indicator after three seconds
        object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                eventTransactionListModel.digitsCopied.postValue(false)
            }
        }.start()
    }

    override fun showCancelTransactionDialog(eventTransactionListModel: EventTransactionListModel) {
        val dialog = ConfirmationDialog.Builder(this)
            .setCancelable(true)
            .setTexts(
                R.string.event_transaction_item_cancel_transaction_dialog_title,
                R.string.event_transaction_item_cancel_transaction_dialog_subtitle,
            )
            .setPositiveButton(
                getString(R.string.event_transaction_item_cancel_transaction_dialog_confirm),
                { dialog, _ ->
                    dialog.dismiss()
                    // The dialog is dismissed first; the cancel result arrives through
                    // observeCancelTransactionResponse.
                    viewModel.cancelTransaction(eventTransactionListModel.entity)
                },
            )
            .setNegativeButton(
                getString(R.string.event_transaction_item_cancel_transaction_dialog_deny),
                { dialog, _ ->
                    dialog.dismiss()
                },
            )

        dialog.build().show()
    }

    /**
     * Colors are resolved from resources and used for the QR code's dark and light cells.
     */
    fun getSolidBlackColor(): Int = ContextCompat.getColor(baseContext, R.color.solid_black)

    fun getWhiteColor(): Int = ContextCompat.getColor(baseContext, R.color.white)

    override fun showTicketDetails(eventTransactionListModel: EventTransactionListModel) {
        // Exactly one ticket goes straight to the dialog at index 0. Any other case, including a
        // null list, zero or several tickets, opens the fragment. For example, two tickets give
        // size 2, which is not 1, so the fragment is shown.
        if (eventTransactionListModel.ticketList.value?.size == 1) {
            eventTransactionListModel.selectedTicketPos = 0

            openSingleTicketDetail(eventTransactionListModel)
        } else {
            EventTicketDetailFragment
                .newInstance(eventTransactionListModel)
                .show(supportFragmentManager, "EVENT_TICKET_DETAIL_FRAGMENT_TAG")
        }
    }

    fun setupToolbar() {
        val toolbar = binding.toolbarLayout.toolbar

        setSupportActionBar(toolbar)
        title = getString(R.string.event_ticket_list_toolbar_title)
    }

    fun setupRecyclerView() {
        // The activity is passed in both constructor arguments.
        adapter = EventTransactionAdapter(this, this)
        // The layout's data binding is not compiled here: the rows reach the adapter through this observer.
        viewModel.transactions.observe(this) { adapter?.setItems(it) }

        val layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false)

        binding.transactionList.recyclerView.apply {
            setLayoutManager(layoutManager)
            // Inside apply, a bare adapter would mean the RecyclerView's own property, so the
            // activity's field is named explicitly.
            adapter = this@EventTransactionListActivity.adapter

            addOnScrollListener(
                object : EndlessScrollListener(layoutManager) {
                    override fun onLoadMore(page: Int, totalItemsCount: Int) {
                        // A null hasNextPage counts as false. Otherwise the loading row is added
                        // before the next page is requested.
                        if (viewModel.hasNextPage().orFalse()) {
                            this@EventTransactionListActivity.adapter?.showLoading()
                            viewModel.loadNextPage()
                        }
                    }
                },
            )
        }
    }

    /**
     * Not cancelable, so it stays on screen until the cancel result arrives.
     */
    fun setupCancelLoadingDialog() {
        mCancelLoadingDialog = LoadingDialog.Builder(this)
            .setCancelable(false)
            .setTexts(
                R.string.event_transaction_item_cancel_dialog_title,
                R.string.event_transaction_item_cancel_dialog_subtitle,
            )
            .build()
    }

    /**
     * Delegates to openEventTicketDetail; showTicketDetails sets selectedTicketPos before calling
     * it.
     */
    fun openSingleTicketDetail(
        eventTransactionListModel: EventTransactionListModel,
    ) {
        openEventTicketDetail(eventTransactionListModel)
    }

    fun showCancelSuccessMessage() {
        val wasCanceled =
            intent.getBooleanExtra(EXTRA_TRANSACTION_CANCELED_MESSAGE, false)

        if (wasCanceled) {
            SnackbarHelper.showMessage(
                baseContext,
                binding.root,
                R.string.event_transaction_item_cancel_success,
            )
        }
    }

    fun observeCancelTransactionResponse() {
        // Statuses other than LOADING, SUCCESS and ERROR are ignored.
        viewModel.cancelTransactionResponse().observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    mCancelLoadingDialog.show()
                }
                Status.SUCCESS -> {
                    mCancelLoadingDialog.cancel()
                    // Launches a fresh instance with the canceled flag, then finishes this one so
                    // the old list leaves the back stack.
                    start(this, true)
                    finish()
                }
                Status.ERROR -> {
                    mCancelLoadingDialog.cancel()
                    SnackbarHelper.showMessage(
                        baseContext,
                        binding.root,
                        R.string.event_transaction_item_cancel_error,
                    )
                }
                else -> Unit
            }
        }
    }

    /**
     * Logs a screen_view event carrying this screen's name.
     */
    private fun trackScreenView() =
        AnalyticsEvent()
            .apply {
                putString(
                    "screen_name",
                    EVENT_TICKET_LIST_SCREEN_NAME,
                )
            }
            .send(
                this,
                "screen_view",
            )

    companion object {
        private const val EVENT_TICKET_LIST_SCREEN_NAME = "event_ticket_list"

        // Intent extra key for the canceled flag that showCancelSuccessMessage reads.
        private const val EXTRA_TRANSACTION_CANCELED_MESSAGE =
            "br.com.velrerix.presentation.event.pages.transaction_list.eventTransactionListActivity.canceled_message"

        // The flag defaults to false, so ordinary launches show no snackbar.
        fun start(activity: Activity, canceledMessage: Boolean = false) {
            activity.startActivity(
                Intent(activity, EventTransactionListActivity::class.java).apply {
                    putExtra(EXTRA_TRANSACTION_CANCELED_MESSAGE, canceledMessage)
                },
            )
        }
    }
}
