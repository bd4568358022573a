package br.com.velrerix.models

import com.google.gson.annotations.SerializedName

/** A book of the Bible: its abbreviation, its name and its chapters in order. */
data class Book(
    @SerializedName("abbrev") val abbrev: String?,
    @SerializedName("book") val book: String,
    @SerializedName("chapters") val chapters: List<Chapter>,
) {
    /** The chapter at the 0-based [index], or null past either end. */
    fun getChapter(index: Int): Chapter? = chapters.getOrNull(index)
}

/**
 * Holds the chapter's verses in the order the JSON list gives them.
 */
data class Chapter(@SerializedName("verses") val verses: List<Verse>)

/**
 * number is the verse number as the JSON gives it, kept apart from its list index.
 */
data class Verse(@SerializedName("number") val number: Int, @SerializedName("text") val text: String)
