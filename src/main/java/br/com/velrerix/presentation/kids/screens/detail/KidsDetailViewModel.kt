/*
 * Loads one kid's detail into detailState, moving from Loading to Success or Error. It also offers
 * two formatters that turn the API's timestamp text into a date or a time of day.
 */
package br.com.velrerix.presentation.kids.screens.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.kids.KidDetail
import br.com.velrerix.domain.usecase.kids.KidsDetailUseCase
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import state.UiState

class KidsDetailViewModel(private val kidsDetailUseCase: KidsDetailUseCase) : ViewModel() {

    private val _detailState = MutableStateFlow<UiState<KidDetail>>(UiState.Idle())
    val detailState: StateFlow<UiState<KidDetail>> = _detailState

    fun loadDetail(kidId: Int) {
        // Set before the coroutine starts, so the screen shows loading at once; a failure's
        // message, or an empty one, goes into Error.
        _detailState.value = UiState.Loading()
        viewModelScope.launch {
            _detailState.value = runCatching { kidsDetailUseCase(kidId) }
                .fold({ UiState.Success(it) }, { UiState.Error(it.message.orEmpty()) })
        }
    }

    /** "2024-05-05T09:00:00" → "05/05/2024"; null when absent or unreadable. */
    fun formatStartDate(date: String?): String? = reformat(date, "dd/MM/yyyy")

    /** "2024-05-05T09:12:00" → "09:12"; null when absent or unreadable. */
    fun formatDatetime(datetime: String?): String? = reformat(datetime, "HH:mm")

    /**
     * A null value or unparsable text throws inside runCatching and yields null. take(19) keeps
     * only date and time through the seconds, so a trailing fraction or zone is ignored.
     */
    private fun reformat(value: String?, pattern: String): String? = runCatching {
        // Parsing and formatting both use the default time zone, so the wall-clock time passes
        // through unchanged. A new formatter is made on each call.
        val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(value!!.take(19))!!
        SimpleDateFormat(pattern, Locale.US).format(date)
    }.getOrNull()
}
