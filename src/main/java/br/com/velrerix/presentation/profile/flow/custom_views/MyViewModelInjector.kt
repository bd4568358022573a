/*
 * Lazily casts a Context to FragmentActivity on the first read of activity, and turns a failed
 * cast into a ClassCastException with a clearer message.
 */
package br.com.velrerix.presentation.profile.flow.custom_views

import android.content.Context
import androidx.fragment.app.FragmentActivity

class MyViewModelInjector(val context: Context) {
    val activity: FragmentActivity by lazy {
        try {
            context as FragmentActivity
        } catch (e: ClassCastException) {
            throw ClassCastException("Please ensure that the provided Context is a valid FragmentActivity")
        }
    }
}
