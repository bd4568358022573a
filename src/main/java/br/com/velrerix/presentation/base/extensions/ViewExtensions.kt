/*
 * Switches a view's enabled flag and visibility; hide frees the view's layout space, and
 * makeInvisible keeps it.
 */
package br.com.velrerix.presentation.base.extensions

import android.view.View

fun View.disable() {
    this.isEnabled = false
}

fun View.enable() {
    this.isEnabled = true
}

fun View.hide() {
    this.visibility = View.GONE
}

fun View.show() {
    this.visibility = View.VISIBLE
}

fun View.makeInvisible() {
    this.visibility = View.INVISIBLE
}
