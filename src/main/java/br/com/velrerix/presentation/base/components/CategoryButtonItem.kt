package br.com.velrerix.presentation.base.components

import androidx.annotation.StringRes

/**
 * A chip of CategoryButtonViewDownloads: its text, or a string resource that wins over it.
 */
data class CategoryButtonItem(val id: Long, val text: String? = null, @StringRes val textRes: Int? = null)
