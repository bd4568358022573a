package repository

import android.content.Context
import br.com.velrerix.models.Book
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.koin.core.context.GlobalContext
import java.io.File

/** The Bible's text kept in the app's storage once downloaded, read back book by book. */
object BibleRepository {
    private var books: List<Book>? = null

    /**
     * Resolved through Koin on every use, so Koin must be started before any call.
     */
    private val file get() = File(GlobalContext.get().get<Context>().filesDir, "bible.json")

    fun isDownloaded() = file.exists()

    fun save(books: List<Book>) {
        // The file is written before the cache is set. If writing throws, the earlier books stay
        // in memory.
        file.writeText(Gson().toJson(books))
        this.books = books
    }

    /**
     * When nothing is downloaded, an empty list is cached. After that, only save makes downloaded
     * books visible.
     */
    fun getBooks(): List<Book> = books ?: (if (isDownloaded()) Gson().fromJson<List<Book>>(file.readText(), object : TypeToken<List<Book>>() {}.type) else emptyList())
        .also { books = it }

    /** The book of [abbrev], or the first book when none is given. */
    fun getBook(abbrev: String?): Book? = getBooks().let { all -> if (abbrev == null) all.firstOrNull() else all.firstOrNull { it.abbrev == abbrev } }
}
