/*
 * Holds a compact sport overview card for a RecyclerView, built the same way as CardHolder. create
 * inflates the layout against the parent without attaching it, and the constructor passes the
 * click callback to bindItemClick during init. No state is kept besides the binding.
 */
package app.ui.events

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.ItemOverviewSportBinding
import util.bindItemClick
import nu.veldezo.event_core.data.model.Event

/**
 * The root passed to ViewHolder is binding.card cast to CardView, so the card rather than
 * binding.root receives clicks and recycling.
 */
class CompactCardHolder private constructor(
    val binding: ItemOverviewSportBinding,
    onClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.card as CardView) {

    init {
        bindItemClick(onClick)
    }

    /**
     * The private constructor makes create the only entry point, so each holder starts with a view
     * inflated against its parent.
     */
    companion object {
        fun create(
            parent: ViewGroup,
            onClick: (Int) -> Unit,
        ): CompactCardHolder {
            val binding = ItemOverviewSportBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return CompactCardHolder(
                binding,
                onClick,
            )
        }
    }
}
