/*
 * Shows each tour item as one page. Views come from TourViewHolder.create, and binding sets the
 * image, title and subtitle from the item's resource ids.
 */
package app.event.tour

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.feature.profile.tour.TourItem

class TourPagerAdapter : RecyclerView.Adapter<TourViewHolder>() {

    /**
     * Changing this list sends no change notification by itself.
     */
    val items = ArrayList<TourItem>()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TourViewHolder {
        return TourViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: TourViewHolder, position: Int) {
        with(holder.binding) {
            items[position].apply {
                image.setImageResource(imageRes)
                title.setText(titleRes)
                subtitle.setText(subtitleRes)
            }
        }
    }
}
