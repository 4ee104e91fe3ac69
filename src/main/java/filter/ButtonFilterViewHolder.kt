package filter

import androidx.core.view.isVisible
import nu.veldezo.event_core.databinding.FilterButtonBinding
import nu.veldezo.event_core.components.FilterButton
import nu.veldezo.event_core.data.model.FilterScreenType
import nu.veldezo.event_core.feature.ranking.filter.FilterItemData

/**
 * The button filter, is a button that triggers an action.
 * The action is shown by [FilterOption.screen].
 */
class ButtonFilterViewHolder(
    private val binding: FilterButtonBinding,
    @JvmField val onValueChanged: (String?, FilterScreenType?) -> Unit,
) : FilterViewHolder<String>(binding) {

    override fun bind(data: FilterItemData) {
        val filterOption = data.filterOption
        val value = data.filterValue

        val title = filterOption.title
        binding.titleView.text = title ?: ""
        binding.titleContainer.isVisible = title != null

        // Assumes the layout's leading view is a FilterButton; any other view type throws here.
        val button = binding.leadingView as FilterButton

        // If the button contains a title, we use that instead
        button.text = filterOption.buttonTitle ?: ""

        // Handle the button click
        button.setOnClickListener(null)
        filterOption.screen?.let { screen ->
            button.setOnClickListener {
                // The listener is only attached when a screen exists.
                onValueChanged(filterOption.key, screen)
            }
        }

        // Set the value if it has been selected
        if (!value.isNullOrEmpty()) {
            // For LOCATIONS with a value, the text set above is kept; every other case sets
            // buttonTitle, possibly null.
            when (filterOption.screen) {
                FilterScreenType.LOCATIONS -> {
                    // no-op
                }

                else -> {
                    button.text = filterOption.buttonTitle
                }
            }
        } else {
            button.text = filterOption.buttonTitle
        }

        // Checked state mirrors whether any non-empty value is selected.
        button.setChecked(!value.isNullOrEmpty())
    }

    companion object
}
