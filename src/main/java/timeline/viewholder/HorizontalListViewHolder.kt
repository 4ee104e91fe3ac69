/*
 * Wraps a nested horizontal list in a timeline row. The factory inflates the row without attaching
 * it. Once per holder, the constructor gives the inner RecyclerView a non-reversed horizontal
 * linear layout manager and the adapter it was handed.
 */
package timeline.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.ItemTimelineListBinding

/**
 * A timeline row holding a horizontal list (the shortcuts, the sponsors or the partners).
 */
class HorizontalListViewHolder private constructor(
    val binding: ItemTimelineListBinding,
    adapter: RecyclerView.Adapter<*>
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.recycler.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.recycler.adapter = adapter
    }

    companion object {
        fun create(parent: ViewGroup, adapter: RecyclerView.Adapter<*>) = HorizontalListViewHolder(
            ItemTimelineListBinding.inflate(LayoutInflater.from(parent.context), parent, false), adapter
        )
    }
}
