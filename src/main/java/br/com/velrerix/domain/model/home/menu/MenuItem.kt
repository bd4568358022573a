package br.com.velrerix.domain.model.home.menu

/** One entry of a [Menu]; [icon] is a drawable resource id (0 when the app has none for it). */
data class MenuItem(
    val actionType: MenuActionType,
    val title: String,
    val icon: Int,
    val arguments: List<String> = emptyList(),
)
