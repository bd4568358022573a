/*
 * Binds each news row with the pro grid's NewsViewHolder. It passes the tap callback and an empty
 * final lambda.
 */
package br.com.velrerix.presentation.home.starter

import android.view.ViewGroup
import br.com.velrerix.presentation.home.HomeNewsAdapter
import br.com.velrerix.presentation.home.pro.grid.HomeProGridAdapter.NewsViewHolder
import newsmodel.News

/** The starter home's news rows; a tap opens the news. */
class NewsAdapter(private val onClick: (News) -> Unit) : HomeNewsAdapter<NewsViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = NewsViewHolder.create(parent)

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) = holder.bind(getItem(position), onClick) {}
}
