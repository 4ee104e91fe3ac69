/*
 * Holds the show-all card of the overview in a RecyclerView. create inflates the layout against
 * the parent without attaching it, and the constructor passes the click callback to bindItemClick
 * during init. Apart from the binding, the holder keeps no state.
 */
package app.ui.events

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.ItemOverviewShowAllBinding
import util.bindItemClick
import nu.veldezo.event_core.data.model.Event

/**
 * binding.card is cast to CardView and used as the item view, so a different view type throws at
 * construction.
 */
class FeaturedCardHolder private constructor(
    val binding: ItemOverviewShowAllBinding,
    onClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.card as CardView) {

    init {
        bindItemClick(onClick)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onClick: (Int) -> Unit,
        ): FeaturedCardHolder {
            // Inflated with attachToRoot false, because the RecyclerView attaches holder views
            // itself.
            val binding = ItemOverviewShowAllBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return FeaturedCardHolder(
                binding,
                onClick,
            )
        }
    }
}
