package state

/** Where the reader is in the Bible: the book's abbreviation (the first book when null), 1-based chapter and verse. */
object BibleReadingState {
    /**
     * Held only in memory for the whole process, so it resets when the process restarts.
     */
    var bookAbbrev: String? = null
    var chapter = 1
    var verse = 1
}
