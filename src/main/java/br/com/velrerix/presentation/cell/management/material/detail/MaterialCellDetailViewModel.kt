/*
 * Gives the detail screen its material. It is set at once when passed in, or else loaded by
 * resource URI in viewModelScope, as a Resource that goes from loading to success or error. It
 * also looks up the nomenclature value once and passes on, through one LiveData, the navigation
 * choices the screen sets.
 */
package br.com.velrerix.presentation.cell.management.material.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.usecase.cell.GetMaterialCellUseCase
import br.com.velrerix.domain.usecase.nomenclature.GetNomenclatureValueUseCase
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellUI
import kotlinx.coroutines.launch
import state.Resource

/**
 * The screen sets these values through setNavigation and observes them back.
 */
enum class MaterialCellDetailNavigationOption {
    BACK, MATERIAL_DOWNLOAD_PROCESSING, MATERIAL_DOWNLOAD_PROCESSED, MATERIAL_DOWNLOAD_ERROR
}

/** The material given, or loaded by its resource URI, and the church's name for cell materials. */
class MaterialCellDetailViewModel(
    material: MaterialCellUI?,
    resourceUri: String?,
    private val cellName: String?,
    getMaterialCellUseCase: GetMaterialCellUseCase,
    getNomenclatureValueUseCase: GetNomenclatureValueUseCase,
) : ViewModel() {
    private val navigation = MutableLiveData<MaterialCellDetailNavigationOption>()
    private val materialState = MutableLiveData<Resource<MaterialCellUI>>()
    private val nomenclature = MutableLiveData<String>()

    init {
        // A null lookup leaves the LiveData without a value, so observers get nothing rather than
        // null.
        getNomenclatureValueUseCase.execute("cell_material")?.let { nomenclature.value = it }
        if (material != null) {
            materialState.value = Resource.success(material)
        } else {
            // Loading is set before the launch, so observers see it before any result.
            materialState.value = Resource.loading()
            viewModelScope.launch {
                // checkNotNull throws inside runCatching, so a missing resourceUri ends as an
                // error Resource rather than a crash.
                materialState.value = runCatching { getMaterialCellUseCase(checkNotNull(resourceUri)) }
                    .fold({ Resource.success(it) }, { Resource.error(it) })
            }
        }
    }

    fun navigation(): LiveData<MaterialCellDetailNavigationOption> = navigation

    fun setNavigation(option: MaterialCellDetailNavigationOption) { navigation.value = option }

    fun material(): LiveData<Resource<MaterialCellUI>> = materialState

    fun cellName() = cellName

    fun nomenclature(): LiveData<String> = nomenclature
}
