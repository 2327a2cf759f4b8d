package com.brireria.official.utils

import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the rows of a list screen. Binding its load-more row tells the screen, once per list, that
 * the end was reached, so that it asks for the next page.
 */
abstract class EndlessAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    protected val items = mutableListOf<T>()
    private var onEndListReached: (() -> Unit)? = null
    private var endReported = false

    protected abstract fun isLoadMore(item: T): Boolean

    protected abstract fun bind(holder: VH, item: T)

    fun setOnEndListReached(listener: () -> Unit) {
        onEndListReached = listener
    }

    fun update(newItems: List<T>) {
        items.clear()
        items.addAll(newItems)
        endReported = false
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        bind(holder, items[position])
        if (isLoadMore(items[position]) && !endReported) {
            endReported = true
            onEndListReached?.invoke()
        }
    }
}
