package filter

import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.extensions.addTextChangedWatcher
import nu.veldezo.event_core.databinding.FilterTextInputBinding as ItemFeaturedBinding
import zalvezo.FilterItemData
import app.event2.ThemeColors

/**
 * The edit text filter, has hint for value input.
 */
class EditTextFilterViewHolder(
    private val binding: ItemFeaturedBinding,
    @JvmField val onValueChanged: (String, String?) -> Unit,
) : FilterViewHolder<String>(binding) {

    override fun bind(data: FilterItemData) {
        val filterOption = data.filterOption
        val value = data.filterValue

        val title = filterOption.title
        binding.titleTextView.text = title ?: ""
        binding.titleContainer.isVisible = title != null

        // Set the search hint
        binding.editText.hint = filterOption.placeholder ?: ""
        // Set before the watcher is added on this bind, though a watcher from an earlier bind of
        // this recycled view can still fire.
        binding.editText.setText(value ?: "")

        // Reports every keystroke, and an empty field is reported as an empty string rather than
        // null.
        binding.editText.addTextChangedWatcher {
            binding.clearIconImageView.isVisible = it.isNotEmpty()

            // Return the entered value
            onValueChanged(filterOption.key, it)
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
