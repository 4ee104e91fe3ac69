package app.ui.events

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.ItemOverviewSportBinding as CardBinding
import util.bindItemClick
import nu.veldezo.event_core.data.model.Event

class CardHolder private constructor(
    val binding: CardBinding,
    onClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.card as CardView) {

    init {
        bindItemClick(onClick)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onEventClick: (Int) -> Unit,
        ): CardHolder {
            val binding = CardBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return CardHolder(
                binding,
                onEventClick,
            )
        }
    }
}
