/*
 * Holds one stats row's filter binding for the adapter to fill.
 */
package app.participants

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FilterBinding

class ParticipantStatsViewHolder(val binding: FilterBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object
}
