/*
 * Turns a News into what the detail page shows and fetches its share content.
 */
package br.com.velrerix.presentation.news.detail

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.domain.usecase.news.GetNewsShareContentUseCase
import kotlinx.coroutines.launch
import newsmodel.News
import state.Resource

/** What the news detail shows: the page at its link, or its own content when it has none. */
data class NewsDetailItem(val id: Int?, val title: String?, val imageUrl: String, val url: String, val smallGroups: List<SmallGroup>?)

class NewsDetailViewModel(item: News, private val getShareContent: GetNewsShareContentUseCase) : ViewModel() {
    /**
     * With no link, the content becomes the page as a UTF-8 HTML data URL of its percent-encoded
     * text, which is empty when there is no content. Each small group name becomes a SmallGroup,
     * and a missing name list stays null.
     */
    val news: LiveData<NewsDetailItem> = MutableLiveData(
        NewsDetailItem(
            item.id.toInt(),
            item.title,
            item.imageUrl.toString(),
            item.link ?: "data:text/html;charset=utf-8," + Uri.encode(item.content.orEmpty()),
            item.smallGroupsNames?.map { SmallGroup(it) },
        )
    )

    private val share = MutableLiveData<Resource<*>>()
    val shareResponse: LiveData<Resource<*>> = share

    /**
     * Sets loading, then the share content for the item's id or an error with the exception; news
     * is set at construction, so it has a value.
     */
    fun share() {
        share.value = Resource.loading<Any>()
        viewModelScope.launch {
            share.value = try {
                Resource.success(getShareContent(news.value!!.id!!.toLong()))
            } catch (e: Exception) {
                Resource.error<Any>(e)
            }
        }
    }
}
