package br.com.velrerix.domain.model.home.menu

/** A menu of the app (home grid, drawer, more, profile) as the backend describes it. */
data class Menu(
    val items: List<MenuItem>,
    val type: Type,
) {
    /**
     * How the menu lays out its items: as a grid or as a list.
     */
    enum class Type { GRID, LIST }
}
