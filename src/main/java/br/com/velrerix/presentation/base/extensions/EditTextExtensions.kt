package br.com.velrerix.presentation.base.extensions

import android.widget.EditText
import androidx.core.widget.doAfterTextChanged

/** Calls [action] with the text after each change. */
fun EditText.onTextChanged(action: (String) -> Unit) {
    // A null Editable becomes an empty string, so action never receives null.
    doAfterTextChanged { action(it?.toString().orEmpty()) }
}
