/*
 * Adds a fragment under a tag into content_fragment and leaves the fragments already there; add is
 * an alias.
 */
package util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import br.com.velrerix.R

/**
 * Adds a fragment to base_layout's content_fragment container.
 */
object FragmentUtils {
    @JvmStatic
    fun addFragment(fragmentManager: FragmentManager, fragment: Fragment, tag: String) {
        // commit() is applied later and fails if the host has already saved its state.
        fragmentManager.beginTransaction().add(R.id.content_fragment, fragment, tag).commit()
    }

    @JvmStatic
    fun add(fragmentManager: FragmentManager, fragment: Fragment, tag: String) = addFragment(fragmentManager, fragment, tag)
}
