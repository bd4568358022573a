package br.com.velrerix.presentation.bible

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import br.com.velrerix.models.Book
import br.com.velrerix.models.Verse
import share.ShareContent
import state.BibleReadingState
import state.Resource

/** The Bible reader's sharing: what is shared and the text of the selected verses. */
class BibleFragmentViewModel(private val title: String) : ViewModel() {
    private val share = MutableLiveData<Resource<ShareContent>>()
    val shareResponse: LiveData<Resource<ShareContent>> = share

    fun share() {
        share.value = Resource.success(ShareContent(null, null, "bible", null, title))
    }

    /** The verses' reference ("João 3:16-17") followed by each verse with its number. */
    fun buildShareText(verses: List<Verse>, book: Book?): String {
        // No verses gives empty text, with no reference line.
        if (verses.isEmpty()) return ""
        // One verse gives its number alone; several give first-last. Verses 16 and 17 give
        // "16-17", and so do 16 and 18.
        val numbers = verses.first().number.toString() + if (verses.size > 1) "-${verses.last().number}" else ""
        val reference = "${book?.book.orEmpty()} ${BibleReadingState.chapter}:$numbers"
        return (listOf(reference) + verses.map { "${it.number} ${it.text}" }).joinToString("\n")
    }
}
