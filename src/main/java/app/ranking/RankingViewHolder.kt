/*
 * Holds the binding of one horizontal ranking item and sends its clicks to a position callback. A
 * holder can only be built through create, which inflates the layout without attaching it to the
 * parent.
 */
package app.ranking

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HorizontalRankingItemBinding
import util.bindClickListener

class RankingViewHolder private constructor(
    val binding: HorizontalRankingItemBinding,
    onItemClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // Set up once at construction, not on each bind.
        bindClickListener(onItemClick)
    }

    companion object {
        /** Inflates the item layout and wraps it in a [RankingViewHolder]. */
        fun create(parent: ViewGroup, onItemClick: (Int) -> Unit): RankingViewHolder =
            RankingViewHolder(
                HorizontalRankingItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), onItemClick
            )
    }

}
