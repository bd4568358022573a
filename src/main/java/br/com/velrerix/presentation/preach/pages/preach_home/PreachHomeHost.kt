package br.com.velrerix.presentation.preach.pages.preach_home

import androidx.fragment.app.Fragment

/** The preach home as its section fragments see it. */
interface PreachHomeHost {
    fun observeFragmentLoading(fragment: Any)
}

/**
 * Implemented by a screen whose error view offers a retry.
 */
interface OnErrorView {
    fun onRetryClick()
}

/** A section fragment of the preach home and the container it sits in. */
class CategoryFragmentEntry(val id: Int, val fragment: Fragment) {
    companion object {
        /**
         * A shared empty list for a home that has no section entries.
         */
        fun empty(): List<CategoryFragmentEntry> = emptyList()
    }
}
