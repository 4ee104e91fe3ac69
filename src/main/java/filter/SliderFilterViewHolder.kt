/*
 * Binds a single-value slider filter. The slider's range comes from the option's min and max,
 * defaulting to 0 and 100. The thumb is accent-tinted only when a value is set. When a touch ends,
 * the slider's float is reported as a string under the option's key.
 */
package filter

import android.content.res.ColorStateList
import androidx.core.view.isVisible
import com.google.android.material.slider.Slider
import nu.veldezo.event_core.databinding.FilterSliderBinding
import nu.veldezo.lechampion.R
import nu.veldezo.event_core.feature.ranking.filter.FilterItemData
import theme.ThemeAttributes
import app.event2.ThemeColors

/**
 * The slider filter is a single value slider. To create a range, use [RangeFilterViewHolder]
 */
class SliderFilterViewHolder(
    val binding: FilterSliderBinding,
    private val onValueChanged: (String, String?) -> Unit,
) : FilterViewHolder<String>(binding) {

    override fun bind(data: FilterItemData) {
        val filterOption = data.filterOption
        val value = data.filterValue

        val title = filterOption.title
        binding.titleText.text = title ?: ""
        binding.titleContainer.isVisible = title != null

        // Handle slider
        val slider = binding.contentView

        // Both listener lists are cleared on each bind, so listeners from an earlier bind do not
        // stay attached with the previous option's key.
        slider.clearOnChangeListeners()
        slider.clearOnSliderTouchListeners()

        slider.thumbTintList = ColorStateList.valueOf(
            if (!value.isNullOrEmpty()) ThemeColors.accentTint()
            else ThemeAttributes.resolveThemeColor(slider, R.attr.colorOnBackground)
        )

        slider.valueFrom = filterOption.minValue?.toFloat() ?: 0f
        slider.valueTo = filterOption.maxValue?.toFloat() ?: 100f

        slider.addOnChangeListener(FilterSliderListener(this))
        slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {

            }

            override fun onStopTrackingTouch(slider: Slider) {
                onValueChanged(filterOption.key, slider.value.toString())
            }
        })

        // The stored value is clamped into the range; with range 0 to 100, "150" shows 100, "-5"
        // shows 0, and null shows 0.
        slider.value = value?.toFloat()?.let {
            when {
                it < slider.valueFrom -> slider.valueFrom
                it > slider.valueTo -> slider.valueTo
                else -> it
            }
        } ?: slider.valueFrom
    }

    companion object
}
