package app.eventfilter

import android.content.res.ColorStateList
import app.extensions.colorFromAttr
import com.google.android.material.slider.RangeSlider
import event_filter.SliderViewHolder
import nu.veldezo.lechampion.R

/**
 * Shows a distance range the user is dragging as set: the thumbs take the primary colour, as they
 * do for a stored distance filter. The values are reported when the drag ends (SliderListener).
 */
class DistanceChangeListener(val viewHolder: SliderViewHolder, val slider: RangeSlider) : RangeSlider.OnChangeListener {
    override fun onValueChange(slider: RangeSlider, value: Float, fromUser: Boolean) {
        // Only drags by the user recolour the thumbs; values set from code leave the tint alone.
        if (fromUser) {
            // The tint is not reset here, so it stays primary after the drag ends.
            this.slider.thumbTintList = ColorStateList.valueOf(this.slider.colorFromAttr(R.attr.colorPrimary))
        }
    }
}
