package br.com.velrerix.presentation.profile.flow.custom_views

/** The labels a step gives the flow's next and jump buttons. */
interface NavigationButtonTexts {
    /**
     * Null keeps the button's current label.
     */
    fun getNextButtonTextResource(): Int?
    fun getJumpButtonTextResource(): Int?
}
