/*
 * Handles download requests on an EventBus worker thread: fetches the Bible, saves it, then posts
 * the book named in BibleReadingState, or an error event.
 */
package subscribers

import br.com.velrerix.data.network.service.BibleService
import events.BookSelectedEvent
import events.DownloadErrorEvent
import events.DownloadRequestEvent
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import repository.BibleRepository
import state.BibleReadingState

/** On a download request, fetches the Bible's text, stores it and hands on the book being read. */
class BibleDownloadSubscriber : KoinComponent {
    /**
     * ASYNC runs this apart from both the posting thread and the main thread, so the blocking
     * fetch is allowed here.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onDownloadRequest(event: DownloadRequestEvent) {
        val result = try {
            BibleRepository.save(runBlocking { get<BibleService>().getBible() })
            BookSelectedEvent(BibleRepository.getBook(BibleReadingState.bookAbbrev))
        } catch (e: Exception) {
            // A failure in the fetch, the save or the lookup ends here.
            DownloadErrorEvent()
        }
        EventBus.getDefault().post(result)
    }
}
