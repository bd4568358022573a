/*
 * Holds the state of the downloads home screen. loadFolderContent publishes loading at once, then
 * success or the caught error, through folderContent. The emptiness flag, selected category id and
 * filter flag start at false, 0 and false. They change only through the setters below, which the
 * screen calls; none of them is derived from the loaded content here.
 */
package br.com.velrerix.presentation.download.fragments.download_home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.download.DownloadFolderContent
import br.com.velrerix.domain.usecase.download.GetDownloadFolderContentUseCase
import kotlinx.coroutines.launch
import state.Resource

/** A folder's (or the root's) content, whether it has downloads, and the category chosen. */
class DownloadHomeViewModel(private val getFolderContent: GetDownloadFolderContentUseCase) : ViewModel() {
    private val content = MutableLiveData<Resource<DownloadFolderContent>>()
    val folderContent: LiveData<Resource<DownloadFolderContent>> = content

    val isEmpty = MutableLiveData(false)
    val selectedCategory = MutableLiveData(0L)
    val categoryFiltered = MutableLiveData(false)

    /**
     * A null id is passed straight to the use case.
     */
    fun loadFolderContent(id: Int?) {
        content.value = Resource.loading()
        viewModelScope.launch {
            content.value = try {
                Resource.success(getFolderContent(id))
            } catch (e: Exception) {
                Resource.error(e)
            }
        }
    }

    fun onContentLoaded() = isEmpty.setValue(false)

    fun onEmptyContent() = isEmpty.setValue(true)

    fun setSelectedCategory(id: Long) = selectedCategory.setValue(id)

    fun onAllCategoriesSelected() = categoryFiltered.setValue(false)

    fun onCategoryFilterSelected() = categoryFiltered.setValue(true)
}
