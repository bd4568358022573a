package br.com.velrerix.domain.usecase.home.menu

import br.com.velrerix.domain.model.home.menu.MenuActionType
import br.com.velrerix.domain.model.home.menu.MenuItem
import br.com.velrerix.domain.usecase.nomenclature.GetNomenclatureValueUseCase

/** Puts the church's nomenclature into titles: "{cell}" becomes the church's name for cells. */
class MenuItemNomenclatureProcessor(
    private val getNomenclatureValueUseCase: GetNomenclatureValueUseCase,
) : MenuItemProcessor {
    /**
     * Only {word} placeholders are replaced. A key with no nomenclature value becomes the bare
     * word, so "My {cell}" reads "My cell".
     */
    override fun process(items: List<MenuItem>) = items.map { item ->
        item.copy(title = Regex("\\{(\\w+)\\}").replace(item.title) { getNomenclatureValueUseCase.execute(it.groupValues[1]) ?: it.groupValues[1] })
    }
}

/** Drops the items whose action the app does not know. */
class MenuItemRemoveUnconfiguredProcessor : MenuItemProcessor {
    override fun process(items: List<MenuItem>) = items.filter { it.actionType != MenuActionType.UNKNOWN }
}
