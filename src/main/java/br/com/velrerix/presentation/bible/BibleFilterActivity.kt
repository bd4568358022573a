/*
 * Reuses one ListView for both steps, swapping its adapter and click listener to move from books
 * to chapters. A chapter tap writes the book, the chapter and verse 1 into the shared
 * BibleReadingState and finishes with RESULT_OK. The caller reads that state, as no result data is
 * set.
 */
package br.com.velrerix.presentation.bible

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import br.com.velrerix.R
import repository.BibleRepository
import state.BibleReadingState

/**
 * Picks where to read: the books (page 0), then the chosen book's chapters (page 1, where extra
 * `pageItem` 1 opens on the current book). The choice goes to BibleReadingState.
 */
class BibleFilterActivity : AppCompatActivity() {
    private lateinit var list: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        list = ListView(this)
        setContentView(list)
        if (intent.getIntExtra("pageItem", 0) == 1) showChapters(BibleReadingState.bookAbbrev) else showBooks()
    }

    private fun showBooks() {
        setTitle(R.string.bible_filter_books)
        val books = BibleRepository.getBooks()
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, books.map { it.book })
        list.setOnItemClickListener { _, _, position, _ -> showChapters(books[position].abbrev) }
    }

    private fun showChapters(abbrev: String?) {
        // An unknown or null abbreviation leaves the list unchanged, which on a fresh start means
        // an empty list.
        val book = BibleRepository.getBook(abbrev) ?: return
        title = book.book
        // Chapters are numbered from 1: a book with 3 chapters shows 1, 2, 3, and tapping position
        // 2 stores chapter 3.
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, book.chapters.indices.map { "${it + 1}" })
        list.setOnItemClickListener { _, _, position, _ ->
            BibleReadingState.bookAbbrev = book.abbrev
            BibleReadingState.chapter = position + 1
            BibleReadingState.verse = 1
            setResult(RESULT_OK)
            finish()
        }
    }
}
