package br.com.velrerix.presentation.preach

import br.com.velrerix.domain.model.preach.Preach

/** A tap on the featured preach. */
interface PreachBannerListener {
    fun onPreachClick(preach: Preach)
}

/** The pro home's featured preach, as its header shows it. */
class PreachBanner(val preach: Preach, private val listener: PreachBannerListener) {
    /**
     * Read from the preach on each access.
     */
    val title get() = preach.title

    /**
     * Hands the whole preach, not only its title, to the listener.
     */
    fun onClick() = listener.onPreachClick(preach)
}
