/*
 * Builds the home screens' menus as cold flows: each use case fetches one menu by its key ("home",
 * "drawer", "more", "profile") from MenuRepository inside flow { }, so the fetch runs on every
 * collection. Drawer and more append the settings entries after the menu's items and then pass the
 * combined list through the processors. Profile passes only its own items through them. Home emits
 * the menu untouched.
 */
package br.com.velrerix.domain.usecase.home.menu

import br.com.velrerix.domain.model.home.menu.Menu
import br.com.velrerix.domain.model.home.menu.MenuActionType
import br.com.velrerix.domain.model.home.menu.MenuItem
import i9.MenuRepository
import i9.SettingsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** A menu of the home screens (the grid or the drawer). */
interface GetHomeMenuUseCase {
    fun execute(): Flow<Menu>
}

/** Turns a menu's items before they are shown (each processor in list order). */
interface MenuItemProcessor {
    /**
     * Returns the list handed to the next processor, so an empty result leaves every later
     * processor with nothing.
     */
    fun process(items: List<MenuItem>): List<MenuItem>
}

/**
 * A fold threads the list through the processors in order: with [A, B] the result is
 * B.process(A.process(items)). An empty processor list returns the items unchanged.
 */
private fun List<MenuItemProcessor>.run(items: List<MenuItem>) = fold(items) { acc, processor -> processor.process(acc) }

/** The settings entries as menu items, after the menu's own ones. */
private fun SettingsRepository.menuItems() =
    getSettingsMenu().map { MenuItem(MenuActionType.from(it.key), it.title, 0, it.arguments) }

class GetMenuHomeUseCase(private val menuRepository: MenuRepository) : GetHomeMenuUseCase {
    /**
     * No processors and no settings entries here, so titles keep their placeholders and UNKNOWN
     * actions stay.
     */
    override fun execute(): Flow<Menu> = flow { emit(menuRepository.getMenu("home")) }
}

class GetMenuDrawerUseCase(
    private val menuRepository: MenuRepository,
    private val settingsRepository: SettingsRepository,
    private val processors: List<MenuItemProcessor>,
) : GetHomeMenuUseCase {
    override fun execute(): Flow<Menu> = flow {
        val menu = menuRepository.getMenu("drawer")
        // Settings entries are added before processing, so they are renamed and filtered along
        // with the menu's own items.
        emit(menu.copy(items = processors.run(menu.items + settingsRepository.menuItems())))
    }
}

class GetMenuMoreUseCase(
    private val menuRepository: MenuRepository,
    private val settingsRepository: SettingsRepository,
    private val processors: List<MenuItemProcessor>,
) {
    fun execute(): Flow<Menu> = flow {
        val menu = menuRepository.getMenu("more")
        emit(menu.copy(items = processors.run(menu.items + settingsRepository.menuItems())))
    }
}

class GetMenuProfileUseCase(
    private val menuRepository: MenuRepository,
    private val processors: List<MenuItemProcessor>,
) {
    fun execute(): Flow<Menu> = flow {
        val menu = menuRepository.getMenu("profile")
        emit(menu.copy(items = processors.run(menu.items)))
    }
}
