package mask

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/** Shows raw digits through a mask such as "##/##/####": each '#' takes the next digit. */
class DateMaskTransformation(private val mask: String) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val out = StringBuilder()
        var digit = 0
        for (c in mask) {
            // Stops after the last digit, so a separator shows only once a digit follows it: "123"
            // in "##/##/####" gives "12/3".
            if (digit >= text.length) break
            if (c == '#') out.append(text[digit++]) else out.append(c)
        }
        // transformed offset of each original offset: the digits before it plus the separators among them
        val toTransformed = IntArray(text.length + 1) { i -> if (i == 0) 0 else out.indexOfNth(i) + 1 }
        return TransformedText(AnnotatedString(out.toString()), object : OffsetMapping {
            // offset is clamped, so anything past the text maps to its end.
            override fun originalToTransformed(offset: Int) = toTransformed[offset.coerceIn(0, text.length)]
            // The last original offset at or before the position: 3 in "12/3" gives 2.
            override fun transformedToOriginal(offset: Int) = toTransformed.indexOfLast { it <= offset }.coerceAtLeast(0)
        })
    }

    /**
     * The index of the nth digit, counted by the mask's '#' slots; past the end it gives the last
     * index.
     */
    private fun CharSequence.indexOfNth(n: Int): Int {
        var seen = 0
        forEachIndexed { i, c -> if (mask.getOrNull(i) == '#' && ++seen == n) return i }
        return length - 1
    }
}
