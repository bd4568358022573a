/*
 * Holds what a series list fragment needs, its kind and its category. It is Serializable so it can
 * travel in fragment arguments.
 */
package br.com.velrerix.presentation.preach.fragments.preach_series_list

import br.com.velrerix.domain.model.preach.PreachCategory
import java.io.Serializable

enum class PreachSeriesListType { CATEGORY, SMALL_GROUP_SELECTION }

data class PreachSeriesListParams(val type: PreachSeriesListType, val preachCategory: PreachCategory) : Serializable
