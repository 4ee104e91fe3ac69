/*
 * Shows points of interest in a RecyclerView, diffing each submitted list so only changed rows
 * rebind. Each row is a PoiViewHolder whose click reports an adapter position, which the adapter
 * turns back into a Poi for onPoiClick. selectedLocation is read only at bind time, so setting it
 * does not rebind existing rows by itself.
 */
package race.detail.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import nu.veldezo.event_core.data.model.Poi

@Suppress("FunctionName", "unused")
internal class PoiAdapter(
    private val onPoiClick: (Poi) -> Unit,
) : ListAdapter<Poi, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    var selectedLocation: LatLng? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PoiViewHolder.from(parent) { index ->
            onPoiClick(getItem(index))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PoiViewHolder) {
            val poi = getItem(position)
            // Copied into a local so the null check and the formatDistance call below both see one
            // value even if the property changes.
            val location = selectedLocation
            holder.binding.apply {
                textView.text = poi.name
                poi.icon?.let {
                    kind.setImageResource(it.imageRes)
                } ?: kind.setImageDrawable(null)

                // With no selected location the distance text is not set here at all.
                if (location != null) {
                    distanceText.text = poi.formatDistance(holder.binding.asLinearLayout().context, location)
                }
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Poi>() {
            // Rows are matched by coordinates, so two Pois at the same LatLng count as the same
            // item and only their contents are compared.
            override fun areItemsTheSame(oldItem: Poi, newItem: Poi) = oldItem.toLatLng() == newItem.toLatLng()
            override fun areContentsTheSame(oldItem: Poi, newItem: Poi) = oldItem == newItem
        }
    }
}
