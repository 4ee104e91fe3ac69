/*
 * Binds a date filter row. The stored value is epoch seconds as a string and is shown as a short
 * UTC date. Tapping the field reports the filter key with null, which is the same call the clear
 * icon makes. A text watcher shows the clear icon and hides the calendar icon once the field holds
 * text.
 */
package filter

import androidx.core.view.isVisible
import app.extensions.addTextChangedWatcher
import app.time2.DateFormatter
import nu.veldezo.event_core.databinding.FilterDateBinding
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.FormatStyle
import nu.veldezo.event_core.feature.ranking.filter.FilterItemData
import app.event2.ThemeColors

class DateFilterViewHolder(
    @JvmField val binding: FilterDateBinding,
    @JvmField val onValueChanged: (String, String?) -> Unit,
) : FilterViewHolder<String>(binding) {

    override fun bind(data: FilterItemData) {
        val filterOption = data.filterOption
        val value = data.filterValue

        val title = filterOption.title
        binding.titleTextView.text = title ?: ""
        binding.titleContainer.isVisible = title != null

        binding.editText.apply {
            hint = filterOption.placeholder ?: ""

            setOnClickListener {
                // Show the date picker
                onValueChanged(filterOption.key, null)
            }
        }.setText(data.filterValue?.toLongOrNull()?.let {
            // The value is epoch seconds, formatted in UTC so the shown date does not shift
            // with the device zone.
            DateFormatter.format(
                ZonedDateTime.ofInstant(Instant.ofEpochSecond(it), ZoneOffset.UTC),
                FormatStyle.SHORT,
            )
        } ?: "")

        binding.editText.addTextChangedWatcher {
            binding.clearIconImageView.isVisible = it.isNotEmpty()
            binding.iconImageView.isVisible = it.isEmpty()
        }

        // The watcher is attached after setText has already run, so the starting icon state is set
        // directly from the stored value.
        binding.iconImageView.isVisible = value.isNullOrEmpty()

        binding.clearIconImageView.apply {
            imageTintList = ThemeColors.iconTint()

            setOnClickListener {
                // Reset the value
                onValueChanged(filterOption.key, null)
            }

            // This checks only for null, so an empty string value still shows the clear icon while
            // the calendar icon also stays visible.
            isVisible = data.filterValue != null
        }
    }

    companion object
}
