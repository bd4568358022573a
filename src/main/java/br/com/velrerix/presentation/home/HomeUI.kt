package br.com.velrerix.presentation.home

/** Which sections of a home show; the pro home reads the flags, the starter home the has* calls. */
data class HomeUI(
    val isHeaderVisible: Boolean,
    val isPreachListVisible: Boolean,
    val isBannerVisible: Boolean,
    val isNewsVisible: Boolean,
    val isSpecialPanelVisible: Boolean,
    val isLiveButtonVisible: Boolean,
    val menuEnabled: Boolean = true,
) {
    /**
     * The highlight follows the banner flag. The news and see-more sections both follow the news
     * flag.
     */
    fun hasHighlight() = isBannerVisible

    fun hasNews() = isNewsVisible

    fun hasSeeMore() = isNewsVisible
}
