package util

/** Hides the middle half of a text's letters and digits behind a mask character ("maria" -> "m***a"). */
object MaskHelper {
    fun mask(text: String, mask: String): String {
        // For "maria", 5/4 = 1, so indexes 1 until 4 are hidden. Texts under 4 characters are
        // hidden whole: "ab" gives "**".
        val hidden = text.length / 4 until text.length - text.length / 4
        return text.mapIndexed { index, char ->
            if (index in hidden && char.isLetterOrDigit()) mask else char.toString()
        }.joinToString("")
    }
}
