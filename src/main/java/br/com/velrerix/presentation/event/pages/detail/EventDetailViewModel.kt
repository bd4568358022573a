/*
 * Loads one event's detail as soon as it is made and, on request, its share content, publishing
 * each as a Resource that moves from loading to success or error. Button taps become
 * EventDetailAction values in action, which the host carries out and then clears with
 * onActionHandled.
 */
package br.com.velrerix.presentation.event.pages.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.usecase.event.GetEventDetailUseCase
import br.com.velrerix.domain.usecase.event.GetEventShareContentUseCase
import br.com.velrerix.presentation.event.model.EventModel
import kotlinx.coroutines.launch
import share.ShareContent
import state.Resource

/** What the detail's three buttons do: buy tickets, see my tickets, open the event's page. */
enum class EventDetailAction {
    BUY_TICKETS,
    MY_TICKETS,
    OPEN_EVENT_PAGE,
}

/**
 * eventId is a constructor parameter, so each instance serves exactly one event.
 */
class EventDetailViewModel(
    val eventId: Long,
    private val getEventDetail: GetEventDetailUseCase,
    private val getShareContent: GetEventShareContentUseCase,
) : ViewModel() {
    private val eventResponse = MutableLiveData<Resource<EventModel>>()
    private val shareResponse = MutableLiveData<Resource<ShareContent>>()
    private val mutableAction = MutableLiveData<EventDetailAction?>()
    val action: LiveData<EventDetailAction?> = mutableAction

    init {
        // Set before the coroutine starts, so an observer finds loading rather than no value as
        // soon as this ViewModel exists.
        eventResponse.value = Resource.loading()
        viewModelScope.launch {
            eventResponse.value = try {
                Resource.success(EventModel(getEventDetail(eventId)))
            } catch (e: Exception) {
                Resource.error(e)
            }
        }
    }

    fun getEventResponse(): LiveData<Resource<EventModel>> = eventResponse

    fun getShareResponse(): LiveData<Resource<ShareContent>> = shareResponse

    fun share() {
        // Each call posts loading and starts its own request.
        shareResponse.value = Resource.loading()
        viewModelScope.launch {
            shareResponse.value = try {
                Resource.success(getShareContent(eventId))
            } catch (e: Exception) {
                Resource.error(e)
            }
        }
    }

    /**
     * Only records the action; the host activity decides what to open for it.
     */
    fun onPrimaryAction() {
        mutableAction.value = EventDetailAction.BUY_TICKETS
    }

    fun onSecondaryAction() {
        mutableAction.value = EventDetailAction.MY_TICKETS
    }

    fun onTertiaryAction() {
        mutableAction.value = EventDetailAction.OPEN_EVENT_PAGE
    }

    /** The action was carried out; a new observer (after rotation) does not repeat it. */
    fun onActionHandled() {
        mutableAction.value = null
    }
}
