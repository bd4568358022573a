/*
 * Resolves a string resource through the view model's Application.
 */
package br.com.velrerix.presentation.base.extensions

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel

fun AndroidViewModel.getFormattedString(@StringRes stringRes: Int, vararg formatArgs: Any?): String {
    // With no arguments the plain getString is used, so percent signs in the text stay literal.
    val message = if (formatArgs.isEmpty()) {
        this.getApplication<Application>().getString(stringRes)
    } else {
        this.getApplication<Application>().getString(stringRes, *formatArgs)
    }

    return message
}
