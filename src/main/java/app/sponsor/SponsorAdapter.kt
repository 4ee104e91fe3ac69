/*
 * Shows each sponsor as an image, diffs items by image URL, and passes the sponsor at the tapped
 * position to the supplied callback.
 */
package app.sponsor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import coil.dispose
import coil.load
import nu.veldezo.event_core.data.model.Sponsor

class SponsorAdapter(
    private val onClick: (Sponsor) -> Unit,
) : ListAdapter<Sponsor, SponsorViewHolder>(SponsorDiffCallback) {

    override fun `onBindViewHolder`(holder: SponsorViewHolder, position: Int): Unit = with(holder.binding) {
        val sponsor = `getItem`(position)

        // Cancels any image request still running on this recycled view and clears it, so the
        // previous sponsor's image does not show while the new one loads.
        image.`dispose`()
        image.setImageDrawable(null)
        image.`load`(sponsor.`imageUrl`)
    }

    override fun `onCreateViewHolder`(parent: ViewGroup, viewType: Int): SponsorViewHolder {
        val binding = ItemSponsorBinding.`inflate`(LayoutInflater.from(parent.context), parent, false)
        return SponsorViewHolder(binding) { onClick(`getItem`(it)) }
    }

    private object SponsorDiffCallback : DiffUtil.ItemCallback<Sponsor>() {
        override fun `areItemsTheSame`(oldItem: Sponsor, newItem: Sponsor) = oldItem.`imageUrl` == newItem.`imageUrl`

        override fun `areContentsTheSame`(oldItem: Sponsor, newItem: Sponsor) = oldItem == newItem
    }
}
