package filter

import nu.veldezo.event_core.databinding.FilterSwitchBinding
import nu.veldezo.event_core.feature.ranking.filter.FilterItemData
import app.event2.ThemeColors

/**
 * The switch filter toggles a boolean value.
 */
class SwitchFilterViewHolder(
    private val binding: FilterSwitchBinding,
    private val onValueChanged: (String?, String?) -> Unit,
) : FilterViewHolder<String>(binding) {

    init {
        // Set once at creation since the colour does not depend on the bound data.
        binding.secondSwitch.setSwitchColor(ThemeColors.accentTint())
    }

    override fun bind(data: FilterItemData) {
        val filterOption = data.filterOption
        val value = data.filterValue

        binding.secondSwitch.setTitle(filterOption.title ?: "")

        // Remove the listener before setting the value
        binding.secondSwitch.setOnCheckedChangeListener(null)

        // toBoolean is true only for "true" ignoring case; null or other text gives false.
        binding.secondSwitch.setSwitchChecked(value.toBoolean())

        // Then reassign the listener on check change
        binding.secondSwitch.setOnCheckedChangeListener { _, isChecked ->
            // Return the changed value
            onValueChanged(filterOption.key, isChecked.toString())
        }

    }

    companion object
}
