package br.com.velrerix.presentation.news.list

import android.view.View
import br.com.velrerix.databinding.FragmentNewsBinding

/** Which of the news screen's views show for each state of its loads. */
object NewsStates {
    /**
     * Hides both spinners, as either one may be showing.
     */
    fun hideLoading(binding: FragmentNewsBinding) {
        binding.newsLoading.visibility = View.GONE
        binding.newsPageLoading.visibility = View.GONE
    }

    fun showFilterError(binding: FragmentNewsBinding) {
        // Only shows the refresh button. The loading and list views are left as they are.
        binding.refreshButton.visibility = View.VISIBLE
    }

    fun showList(binding: FragmentNewsBinding) {
        hideLoading(binding)
        // Hides the refresh button that a failed filter load may have shown.
        binding.refreshButton.visibility = View.GONE
        binding.newsList.showList()
    }

    fun showListError(binding: FragmentNewsBinding) {
        hideLoading(binding)
        binding.newsList.showError()
    }

    /** Loading from an empty list shows in place of the list, a next page below it. */
    fun showLoading(binding: FragmentNewsBinding, emptyMessage: Boolean) {
        binding.newsLoading.visibility = if (emptyMessage) View.VISIBLE else View.GONE
        binding.newsPageLoading.visibility = if (emptyMessage) View.GONE else View.VISIBLE
    }
}
