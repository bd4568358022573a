/*
 * On each foreground start of the whole process, forces a fresh terms-of-use check through
 * VelreRixApp, which the cast requires the application to be.
 */
package br.com.velrerix

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AppLifecycleObserver(private val application: Application) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        (application as VelreRixApp).checkTermsOfUse(true)
    }
}
