package app.ranking.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListItemBinding
import nu.veldezo.lechampion.R

/**
 * Placeholder row for an empty ranking list; build it through create so the layout matches.
 */
class EmptyRankingViewHolder private constructor(
    binding: ListItemBinding, private val onEmptyButtonClick: () -> Unit
) : RecyclerView.ViewHolder(binding.constraintRoot) {
    companion object {
        fun create(parent: ViewGroup, onEmptyButtonClick: () -> Unit): EmptyRankingViewHolder {
            return EmptyRankingViewHolder(
                ListItemBinding.inflateEmptyItem(
                    LayoutInflater.from(parent.context), parent
                ), onEmptyButtonClick
            )
        }
    }

    init {
        // The divider view works as the action button here; its click calls the supplied callback.
        binding.divider.setOnClickListener {
            onEmptyButtonClick()
        }

        // Set up icon
        binding.icon.setImageResource(R.drawable.ic_running)

        // Set up text
        binding.contentLayout.setText(R.string.rankings_empty_title)
        binding.title.setText(R.string.rankings_empty_subtitle)

        // Set up button
        binding.divider.setText(R.string.rankings_empty_button)
    }
}
