/*
 * Binds news items to grid cells for the pro home and reuses the item handling of HomeNewsAdapter.
 * Each ViewHolder takes its item from getItem and wires two callbacks: tapping the card container
 * opens the item, and tapping the exclusive badge calls the exclusive-content callback. The badge
 * is shown or hidden on every bind. This matters because recycled holders would otherwise keep the
 * badge state of the item they showed before.
 */
package br.com.velrerix.presentation.home.pro.grid

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.loadImage
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.home.HomeNewsAdapter
import com.bumptech.glide.load.engine.DiskCacheStrategy
import br.com.velrerix.databinding.HomeNewsItemBinding
import newsmodel.News

class HomeProGridAdapter(
    val onClickListener: (News) -> Unit,
    val onExclusiveContentClicked: () -> Unit,
) : HomeNewsAdapter<HomeProGridAdapter.NewsViewHolder>() {

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        val news = getItem(position)
        holder.bind(news, onClickListener, onExclusiveContentClicked)
    }

    class NewsViewHolder(
        val binding: HomeNewsItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(news: News, onClickListener: (News) -> Unit, onExclusiveContentClicked: () -> Unit) {
            binding.itemHomeNewsTxtTitle.text = news.title
            binding.itemHomeNewsTxtDescription.text = news.description
            // Passes the news placeholder drawable and Glide's DATA disk cache strategy, which
            // caches the original source data instead of transformed images.
            binding.itemHomeNewsImgCover.loadImage(news.imageUrl, R.drawable.ic_placeholder_news, DiskCacheStrategy.DATA)
            // Both listeners are set again on every bind, so a recycled holder never keeps a click
            // target from its previous item.
            binding.itemHomeNewsExclusiveContent.setOnClickListener { onExclusiveContentClicked() }
            binding.itemHomeNewsContainer.setOnClickListener { onClickListener(news) }
            // Forces pending data-binding updates to run now instead of on the next frame.
            binding.executePendingBindings()
            binding.itemHomeNewsExclusiveContent.apply {
                if (news.isExclusive) {
                    show()
                } else {
                    hide()
                }
            }
        }

        companion object {
            fun create(parent: ViewGroup): NewsViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = HomeNewsItemBinding.inflate(layoutInflater, parent, false)
                return NewsViewHolder(binding)
            }
        }
    }

    /**
     * The adapter has a single view type, so every position gets its holder the same way.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder = NewsViewHolder.create(parent)
}
