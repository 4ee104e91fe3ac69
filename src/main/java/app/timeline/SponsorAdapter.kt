/*
 * Shows sponsors in a RecyclerView, diffing them by image URL, and reports taps through
 * onSponsorClick with the tapped sponsor.
 */
package app.timeline

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.data.model.Sponsor
import timeline.viewholder.SponsorViewHolder

class SponsorAdapter(
    private val showTitles: Boolean, private val onSponsorClick: (Sponsor) -> Unit
) : ListAdapter<Sponsor, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Sponsor>() {
            // Sponsors with the same image URL count as the same row, so any other change rebinds
            // that row in place.
            override fun areItemsTheSame(oldItem: Sponsor, newItem: Sponsor) =
                oldItem.imageUrl == newItem.imageUrl

            override fun areContentsTheSame(oldItem: Sponsor, newItem: Sponsor) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SponsorViewHolder.create(parent) { position -> onSponsorClick(getItem(position)) }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val sponsor = getItem(position)

        // Holders of any other type are left unbound.
        if (holder is SponsorViewHolder) holder.bind(showTitles, sponsor)
    }
}
