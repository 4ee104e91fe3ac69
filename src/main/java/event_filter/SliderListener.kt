/*
 * When a drag on the range slider ends, passes its values to the holder's onValuesChanged, with
 * fractions dropped (4.7 becomes 4).
 */
package event_filter

import com.google.android.material.slider.RangeSlider

class SliderListener(val viewHolder: SliderViewHolder) : RangeSlider.OnSliderTouchListener {

    override fun onStartTrackingTouch(slider: RangeSlider) {}

    override fun onStopTrackingTouch(slider: RangeSlider) {
        viewHolder.onValuesChanged(slider.values.map { it.toInt() })
    }
}
