/*
 * Holds a header row of the overview, inflated through create without attaching it to the parent.
 */
package app.ui.events

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.ItemOverviewHeaderBinding

class IndexHolder private constructor(
    val binding: ItemOverviewHeaderBinding,
    val onIndexClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(
            parent: ViewGroup,
            onIndexClick: (Int) -> Unit,
        ): IndexHolder {
            val binding = ItemOverviewHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return IndexHolder(
                binding,
                onIndexClick,
            )
        }
    }
}
