/*
 * Inflates the horizontal POI row, binds its distance, image and name views into a ChildBinding
 * and hands the click callback to bindItemClick. The factory looks the views up in a fixed order
 * and sets missingId before each lookup, so a failure reports the first view that was not found.
 */
package race.detail.ui

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ChildBinding
import util.bindItemClick
import nu.veldezo.lechampion.R

internal class PoiViewHolder private constructor(val binding: ChildBinding, onClick: (Int) -> Unit) : RecyclerView.ViewHolder(binding.asLinearLayout()) {

    init {
        bindItemClick(onClick)
    }

    companion object {
        fun from(parent: ViewGroup, onClick: (Int) -> Unit): PoiViewHolder {
            // Inflated with attachToParent false because RecyclerView attaches the row itself.
            val view = android.view.LayoutInflater.from(parent.context).inflate(R.layout.horizontal_poi_item, parent, false)
            // Id of the view being looked up, reported if it is missing
            var missingId = R.id.distance
            val distance = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.distance) as TextView?
            if (distance != null) {
                missingId = R.id.image
                val image = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.image) as ImageView?
                if (image != null) {
                    missingId = R.id.name
                    val name = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.name) as TextView?
                    if (name != null) {
                        // Reached only when all three views were found; the root view is cast to
                        // LinearLayout, so a layout with another root type throws
                        // ClassCastException here.
                        return PoiViewHolder(
                            ChildBinding(view as LinearLayout, distance, image, name, 1),
                            onClick
                        )
                    }
                }
            }
            // Reached when any lookup returned null; for example, if distance exists but image
            // does not, missingId was already set to R.id.image and that resource name is
            // reported.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }
}
