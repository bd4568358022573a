package br.com.velrerix.presentation.kids.screens.new_.pager_sections

import br.com.velrerix.presentation.base.compose.widgets.multi_text.CustomText

/** One section of the term page: title, icon and its lines of texts. */
data class KidTermSection(
    val title: String,
    val icon: Int,
    val texts: List<List<CustomText>>,
)
