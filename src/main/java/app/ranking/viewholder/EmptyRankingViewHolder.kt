package app.ranking.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.ItemRankingEmptyBinding
import nu.veldezo.lechampion.R

/**
 * Placeholder row for an empty ranking list; build it through create so the layout matches.
 */
class EmptyRankingViewHolder private constructor(
    binding: ItemRankingEmptyBinding, val onEmptyButtonClick: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /** [create] as a function value, the form the ranking results adapter calls. */
        val FACTORY: (ViewGroup, () -> Unit) -> EmptyRankingViewHolder = { parent, onClick -> create(parent, onClick) }

        fun create(parent: ViewGroup, onEmptyButtonClick: () -> Unit): EmptyRankingViewHolder {
            return EmptyRankingViewHolder(
                ItemRankingEmptyBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ), onEmptyButtonClick
            )
        }
    }

    init {
        // The button's click calls the supplied callback.
        binding.button.setOnClickListener {
            onEmptyButtonClick()
        }

        // Set up icon
        binding.icon.setImageResource(R.drawable.ic_running)

        // Set up text
        binding.title.setText(R.string.rankings_empty_title)
        binding.subtitle.setText(R.string.rankings_empty_subtitle)

        // Set up button
        binding.button.setText(R.string.rankings_empty_button)
    }
}
