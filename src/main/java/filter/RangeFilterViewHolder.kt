package filter

import android.content.res.ColorStateList
import androidx.core.view.isVisible
import com.google.android.material.slider.RangeSlider
import nu.veldezo.event_core.databinding.FilterRangeBinding
import nu.veldezo.lechampion.R
import nu.veldezo.event_core.feature.ranking.filter.FilterItemData
import theme.ThemeAttributes
import app.event2.ThemeColors

/**
 * The range filter uses a range slider with two values, to act as a range.
 */
class RangeFilterViewHolder(
    val binding: FilterRangeBinding,
    private val onValueChanged: (String, String?) -> Unit,
) : FilterViewHolder<String>(binding) {

    override fun bind(data: FilterItemData) {
        val filterOption = data.filterOption
        val value = data.filterValue

        val title = filterOption.title
        binding.title.text = title ?: ""
        binding.titleContainer.isVisible = title != null

        // Handle slider
        val slider = binding.divider

        // Listeners are cleared first because the slider is reused and setting values below would
        // otherwise fire old callbacks.
        slider.clearOnChangeListeners()
        slider.clearOnSliderTouchListeners()

        slider.thumbTintList = ColorStateList.valueOf(
            if (!value.isNullOrEmpty()) ThemeColors.accentTint()
            else ThemeAttributes.resolveThemeColor(slider, R.attr.colorOnBackground)
        )

        // Without bounds from the option the range defaults to 0 to 100.
        slider.valueFrom = filterOption.minValue?.toFloat() ?: 0f
        slider.valueTo = filterOption.maxValue?.toFloat() ?: 100f

        slider.addOnChangeListener(FilterRangeSliderListener(this))
        slider.addOnSliderTouchListener(object : RangeSlider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: RangeSlider) {

            }

            override fun onStopTrackingTouch(slider: RangeSlider) {
                // Reported as comma-separated floats, e.g. "20.0,80.0", the format parsed back
                // below.
                onValueChanged(filterOption.key, slider.values.joinToString(","))
            }
        })

        // A part that is no number (a bound never set reads "null") leaves that thumb at its end of
        // the slider; a single value like "30" gives first and second both 30.
        val split = value?.split(",")?.map { it.toFloatOrNull() }
        val firstValue = split?.firstOrNull() ?: slider.valueFrom
        val secondValue = split?.lastOrNull() ?: slider.valueTo

        // If the values are out of order, we move the other value away by 5
        // so the sliders are not the same
        val first = when {
            firstValue in slider.valueFrom..secondValue -> firstValue
            // E.g. range 0 to 100 with first 60 and second 40, first becomes 35, clamped at
            // valueFrom.
            firstValue in secondValue..slider.valueTo -> maxOf(slider.valueFrom, secondValue - 5)
            else -> slider.valueFrom
        }
        val second = when {
            secondValue in firstValue..slider.valueTo -> secondValue
            // Mirrors the first case: second is pushed 5 above first, clamped at valueTo.
            secondValue in slider.valueFrom..firstValue -> minOf(slider.valueTo, firstValue + 5)
            else -> slider.valueTo
        }
        slider.values = listOf(first, second)
    }

    companion object
}
