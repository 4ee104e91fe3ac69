/*
 * Renders timetable items as RecyclerView rows joined by a vertical breadcrumb. ListAdapter diffs
 * each submitted list against the previous one through DiffCallback. It then binds each row, using
 * the row's position in currentList to choose which breadcrumb halves and which divider to show.
 */
package app.screen.observers

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.time2.DateFormatter
import nu.veldezo.event_core.data.model.TimetableItem

class TimetableAdapter : ListAdapter<TimetableItem, TimetableViewHolder>(DiffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimetableViewHolder = TimetableViewHolder.inflate(parent)

    override fun onBindViewHolder(holder: TimetableViewHolder, position: Int) {
        val item = getItem(position)
        val isFirst = 0 == position
        // Checked against currentList, so first and last come from the list most recently
        // submitted. For example, in a 3-item list, position 2 is the last row.
        val isLast = currentList.lastIndex == position
        val binding = holder.binding

        // The breadcrumb only connects to neighbouring rows that exist
        when {
            // A one-item list lands here, because position 0 is both first and last. This branch
            // must come before the isFirst and isLast branches so that it takes precedence.
            isFirst && isLast -> {
                binding.breadcrumbTop.isVisible = false
                binding.breadcrumbLineTop.isVisible = false
                binding.breadcrumbBottom.isVisible = false
                binding.breadcrumbLineBottom.isVisible = false
            }
            isFirst -> {
                binding.breadcrumbTop.isVisible = false
                binding.breadcrumbLineTop.isVisible = false
                binding.breadcrumbBottom.isVisible = true
                binding.breadcrumbLineBottom.isVisible = true
            }
            isLast -> {
                binding.breadcrumbTop.isVisible = true
                binding.breadcrumbLineTop.isVisible = true
                binding.breadcrumbBottom.isVisible = false
                binding.breadcrumbLineBottom.isVisible = false
            }
            else -> {
                binding.breadcrumbTop.isVisible = true
                binding.breadcrumbLineTop.isVisible = true
                binding.breadcrumbBottom.isVisible = true
                binding.breadcrumbLineBottom.isVisible = true
            }
        }

        // The icon is optional: a null icon hides the view and skips setting an image.
        binding.icon.isVisible = item.icon != null
        item.icon?.let { binding.icon.setImageResource(it.imageRes) }
        binding.time.text = DateFormatter.formatTime(item.time)
        binding.title.text = item.title
        binding.subtitle.text = item.subtitle
        // The last row gets no divider beneath it.
        binding.divider.isVisible = !isLast
    }

    /**
     * Both checks use equals, so an item with any changed field is treated as a different item and
     * is removed and reinserted rather than rebound in place.
     */
    private companion object DiffCallback : DiffUtil.ItemCallback<TimetableItem>() {
        override fun areItemsTheSame(oldItem: TimetableItem, newItem: TimetableItem) = oldItem == newItem
        override fun areContentsTheSame(oldItem: TimetableItem, newItem: TimetableItem) = oldItem == newItem
    }
}
