/*
 * Pages through the kids ready for checkout and appends each page to kidCheckoutUIFlow. It also
 * keeps a tick per kid id and requests one checkout code, with its signature, for the ticked ids.
 * The first page's outcome is mirrored into checkoutsReservations, so the screen can tell "nobody
 * to check out" from "error". page and totalCount are shared by canLoadMore and
 * addCheckoutsReservationsPage, so callers should check canLoadMore before requesting another
 * page.
 */
package br.com.velrerix.presentation.kids.screens.check_out

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.kids.KidsCheckout
import br.com.velrerix.domain.model.kids.KidsReservation
import br.com.velrerix.domain.usecase.kids.KidsCheckInUseCase
import br.com.velrerix.domain.usecase.kids.KidsCheckoutUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import paging.PagedList
import state.UiState

/** The checked-in kids loaded so far, which of them are ticked, and the signature of the last code made. */
data class KidCheckoutUI(
    val kidCheckouts: List<KidsReservation> = emptyList(),
    val checkStates: Map<Int, Boolean> = emptyMap(),
    val qrCodeSignature: String? = null,
)

class KidsCheckoutViewModel(
    private val kidsCheckoutUseCase: KidsCheckoutUseCase,
    private val kidsCheckInUseCase: KidsCheckInUseCase,
) : ViewModel() {

    private val _kidCheckoutUIFlow = MutableStateFlow(KidCheckoutUI())
    val kidCheckoutUIFlow: StateFlow<KidCheckoutUI> = _kidCheckoutUIFlow

    /** The first page: whether there is anyone to check out. */
    private val _checkoutsReservations = MutableStateFlow<UiState<List<KidsReservation>>>(UiState.Loading())
    val checkoutsReservations: StateFlow<UiState<List<KidsReservation>>> = _checkoutsReservations

    /** Each page as it loads. */
    private val _kidCheckoutListFlow = MutableStateFlow<UiState<PagedList<KidsReservation>>>(UiState.Idle())
    val kidCheckoutListFlow: StateFlow<UiState<PagedList<KidsReservation>>> = _kidCheckoutListFlow

    private val _qrCodeUI = MutableStateFlow<UiState<KidsCheckout>>(UiState.Idle())
    val qrCodeUI: StateFlow<UiState<KidsCheckout>> = _qrCodeUI

    /**
     * page counts pages loaded successfully; totalCount starts at Long.MAX_VALUE, so canLoadMore
     * is true until the first page reports the real total.
     */
    private var page = 0L
    private var totalCount = Long.MAX_VALUE

    init {
        addCheckoutsReservationsPage()
    }

    /**
     * False while a page is loading or once the list has reached the total: with a total of 25, 20
     * loaded gives true and 25 gives false.
     */
    fun canLoadMore() = _kidCheckoutListFlow.value !is UiState.Loading && _kidCheckoutUIFlow.value.kidCheckouts.size < totalCount

    fun addCheckoutsReservationsPage() {
        _kidCheckoutListFlow.value = UiState.Loading()
        viewModelScope.launch {
            // Requests page + 1, and page advances only on success, so a failed page is asked for
            // again with the same number on the next call.
            _kidCheckoutListFlow.value = runCatching { kidsCheckoutUseCase.getCheckoutReservations(page + 1) }.fold({ paged ->
                page++
                totalCount = paged.pagingState.total
                // Items are appended in arrival order, with no check for duplicates.
                _kidCheckoutUIFlow.update { it.copy(kidCheckouts = it.kidCheckouts + paged.items) }
                UiState.Success(paged)
            }, { UiState.Error(it.message.orEmpty()) })
            // Runs while page is 0 or 1. That covers the first page's result, and any later load
            // made while only the first page is in.
            if (page <= 1) {
                // An Error keeps its message; otherwise Success carries the whole list gathered so
                // far.
                _checkoutsReservations.value = (_kidCheckoutListFlow.value as? UiState.Error)?.let { UiState.Error(it.message) }
                    ?: UiState.Success(_kidCheckoutUIFlow.value.kidCheckouts)
            }
        }
    }

    fun handleCheckChanged(id: Int, checked: Boolean) {
        // Unticking stores false rather than removing the id, so the map can hold false entries.
        _kidCheckoutUIFlow.update { it.copy(checkStates = it.checkStates + (id to checked)) }
    }

    /** One code (with its signature) for the ticked kids. */
    fun generateQrCode() {
        // Only ids mapped to true are sent: {1: true, 2: false, 3: true} gives [1, 3]. An empty
        // list is sent as is.
        val ids = _kidCheckoutUIFlow.value.checkStates.filterValues { it }.keys.toList()
        _qrCodeUI.value = UiState.Loading()
        viewModelScope.launch {
            _qrCodeUI.value = runCatching { kidsCheckInUseCase.checkout(ids) }.fold({ checkout ->
                _kidCheckoutUIFlow.update { it.copy(qrCodeSignature = checkout.signature) }
                UiState.Success(checkout)
            }, { UiState.Error(it.message.orEmpty()) })
        }
    }

    fun resetQrCodeUI() {
        _qrCodeUI.value = UiState.Idle()
    }
}
