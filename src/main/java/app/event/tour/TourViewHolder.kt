/*
 * Holds one inflated tour page binding so the adapter can reach its views directly.
 */
package app.event.tour

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.PagerItemTourBinding

/**
 * Item inside [TourPagerAdapter]
 */
class TourViewHolder(
    val binding: PagerItemTourBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Inflates with attachToRoot false because RecyclerView attaches the view itself. Passing
         * the parent still gives the root its layout params.
         */
        fun create(parent: ViewGroup): TourViewHolder {
            return TourViewHolder(
                PagerItemTourBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }
    }
}
