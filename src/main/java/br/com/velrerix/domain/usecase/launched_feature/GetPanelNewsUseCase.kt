package br.com.velrerix.domain.usecase.launched_feature

import i9.LaunchedFeatureRepository
import kotlinx.coroutines.flow.flow

/** The panel's novelties not shown yet. */
class GetPanelNewsUseCase(private val repository: LaunchedFeatureRepository) {
    /**
     * The flow is cold: each collection queries "panel" again.
     */
    fun execute() = flow { emit(repository.getUnseen("panel")) }
}
