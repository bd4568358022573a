/*
 * Lists news with title, description, cover and exclusive badge, and hands a tapped item to
 * onClick. Every bind of the last row calls loadMore again, rebinds included, which is what drives
 * paging.
 */
package br.com.velrerix.presentation.news.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R
import br.com.velrerix.databinding.HomeNewsItemBinding
import br.com.velrerix.presentation.base.extensions.hide
import com.bumptech.glide.Glide
import common.isValidUrl
import newsmodel.News

/** The news rows; showing the last row asks for the next page. */
class NewsAdapter(private val onClick: (News) -> Unit, private val loadMore: () -> Unit) : RecyclerView.Adapter<NewsAdapter.ViewHolder>() {
    private var items: List<News> = emptyList()

    class ViewHolder(val binding: HomeNewsItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setItems(items: List<News>) {
        this.items = items
        // Swaps the whole list and redraws every row, with no diffing.
        notifyDataSetChanged()
    }

    fun clearItems() = setItems(emptyList())

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(HomeNewsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val news = items[position]
        holder.binding.apply {
            itemHomeNewsTxtTitle.text = news.title
            itemHomeNewsTxtDescription.text = news.description
            // Non-exclusive news hide the badge; exclusive ones leave it as the layout has it.
            if (!news.isExclusive) itemHomeNewsExclusiveContent.hide()
            // Only a URL that passes isValidUrl is loaded, with the news placeholder drawable
            // showing until it arrives.
            if (news.imageUrl.isValidUrl()) Glide.with(root).load(news.imageUrl).placeholder(R.drawable.ic_placeholder_news).into(itemHomeNewsImgCover)
            root.setOnClickListener { onClick(news) }
        }
        // Posted, as the list can't change while it is laying out its rows.
        if (position == items.size - 1) holder.itemView.post { loadMore() }
    }
}
