package events

import br.com.velrerix.models.Book

/** Asks for the Bible's text to be downloaded. */
class DownloadRequestEvent

/** The Bible's text is stored; [book] is the one to show. */
class BookSelectedEvent(val book: Book?)

/** The Bible's text could not be downloaded. */
class DownloadErrorEvent
