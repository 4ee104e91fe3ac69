package filter

import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.extensions.addTextChangedWatcher
import nu.veldezo.event_core.databinding.FilterTextInputBinding
import nu.veldezo.event_core.feature.ranking.filter.FilterItemData
import app.event2.ThemeColors

/**
 * The edit text filter, has hint for value input.
 */
class EditTextFilterViewHolder(
    private val binding: FilterTextInputBinding,
    @JvmField val onValueChanged: (String, String?) -> Unit,
) : FilterViewHolder<String>(binding) {

    private var boundKey: String? = null
    private var watcherAdded = false

    override fun bind(data: FilterItemData) {
        val filterOption = data.filterOption
        val value = data.filterValue

        val title = filterOption.title
        binding.titleTextView.text = title ?: ""
        binding.titleContainer.isVisible = title != null

        // Set the search hint
        binding.editText.hint = filterOption.placeholder ?: ""
        // Set while no key is bound, so the watcher does not report it.
        boundKey = null
        binding.editText.setText(value ?: "")
        boundKey = filterOption.key

        // Reports every keystroke, and an empty field is reported as an empty string rather than
        // null.
        if (!watcherAdded) {
            watcherAdded = true
            binding.editText.addTextChangedWatcher {
                binding.clearIconImageView.isVisible = it.isNotEmpty()

                // Return the entered value
                boundKey?.let { key -> onValueChanged(key, it) }
            }
        }

        // Set the clear button
        binding.clearIconImageView.apply {
            imageTintList = ThemeColors.iconTint()

            // Clear the value entered in the input
            setOnClickListener {
                onValueChanged(filterOption.key, null)
            }

            // Uses isGone so an empty string hides the clear button just like null.
            isGone = value.isNullOrEmpty()
        }
    }

    companion object
}
