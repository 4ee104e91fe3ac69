/*
 * Binds one sponsor or partner into a horizontal list. The constructor wires the row click to
 * report the adapter position, and bind loads the logo and sets the name.
 */
package timeline.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil.load
import nu.veldezo.event_core.data.model.Sponsor
import nu.veldezo.event_core.databinding.ItemTimelineSponsorBinding
import util.DistanceFormatter

/**
 * A sponsor or partner logo; the name shows below it only when the list shows titles.
 */
class SponsorViewHolder private constructor(
    private val binding: ItemTimelineSponsorBinding,
    onClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    init {
        DistanceFormatter.bindItemClick(this, onClick)
    }

    fun bind(showTitles: Boolean, sponsor: Sponsor) {
        binding.image.load(sponsor.imageUrl)
        binding.name.text = sponsor.name
        // The name is hidden when the list shows no titles or the sponsor has no name. For
        // example, showTitles true with a null name still hides it, so no empty text takes space.
        binding.name.isVisible = showTitles && sponsor.name != null
    }

    companion object {
        fun create(parent: ViewGroup, onClick: (Int) -> Unit) = SponsorViewHolder(
            ItemTimelineSponsorBinding.inflate(LayoutInflater.from(parent.context), parent, false), onClick
        )
    }
}
