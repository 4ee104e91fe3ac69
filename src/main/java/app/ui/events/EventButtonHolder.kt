/*
 * Holds the countries overview row, whose only active control is an EventButton. create inflates
 * the layout without attaching it to the parent, then the constructor stores both callbacks and
 * wires the button click in init.
 */
package app.ui.events

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.ItemOverviewCountriesBinding
import app.country.Country
import nu.veldezo.event_core.components.EventButton

/**
 * onCountrySelect is kept as a public property; this class registers no listener that calls it.
 */
class EventButtonHolder private constructor(
    val binding: ItemOverviewCountriesBinding,
    val onCountrySelect: (Country) -> Unit,
    val onEventClick: () -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The button is cast to EventButton before the listener is set, so any other view type fails
     * here; a tap calls onEventClick with no arguments.
     */
    init {
        (binding.button as EventButton).setOnClickListener { onEventClick() }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onCountrySelect: (Country) -> Unit,
            onEventClick: () -> Unit,
        ): EventButtonHolder {
            // attachToRoot is false because the RecyclerView adds holder views itself.
            val binding = ItemOverviewCountriesBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return EventButtonHolder(
                binding,
                onCountrySelect,
                onEventClick,
            )
        }
    }
}
