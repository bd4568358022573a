package br.com.velrerix.presentation.bible

/** Told when verses start or stop being selected, to switch the toolbar's actions. */
interface ToolbarHost {
    /**
     * true when the first verse gets selected, false when the last one is unselected.
     */
    fun onActionModeChanged(active: Boolean)
}
