/*
 * Each edit is reformatted from the digits alone, so pasted or deleted separators are rebuilt.
 */
package mask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/** Writes the typed characters into [mask], where each '#' takes one digit: "###.###.###-##". */
class ValueTextWatcher(private val mask: String, private val editText: EditText) : TextWatcher {
    /**
     * setText runs afterTextChanged again, so this flag stops the watcher from formatting its own
     * output.
     */
    private var updating = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (updating) return
        val digits = s.toString().filter { it.isDigit() }
        val out = StringBuilder()
        var i = 0
        for (c in mask) {
            // Stopping here leaves no separator after the last digit. With the mask
            // "###.###.###-##", "1234" gives "123.4" and "123" gives "123".
            if (i == digits.length) break
            if (c == '#') out.append(digits[i++]) else out.append(c)
        }
        updating = true
        editText.setText(out)
        // The cursor moves to the end, because setText would otherwise reset it.
        editText.setSelection(out.length)
        updating = false
    }
}
