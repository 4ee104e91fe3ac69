package explore

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.ContactInfo
import nu.veldezo.event_core.data.model.ExploreHeaderComponent
import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.feature.explore.ExploreFragment

/**
 * Observer of the explore screen's state; kind selects what it updates: 0 the unread indicator,
 * 1 the header, 2 the shortcuts, 3 the contact info (the contact shortcut shows only when the
 * event has contact info).
 */
class ExploreObserver<T>(private val fragment: ExploreFragment, private val kind: Int) : Observer<T> {
    override fun onChanged(value: T) {
        when (kind) {
            // A null count hides the indicator, as zero does.
            0 -> fragment.binding.unreadIndicator.isVisible = ((value as Int?) ?: 0) > 0
            1 -> (value as ExploreHeaderComponent?)?.let { fragment.headerAdapter.submitList(listOf(it)) }
            // Shortcuts and contact info are each paired with the other's latest value, so a
            // change to either refilters the list.
            2 -> submitShortcuts(value as List<ListShortcut>?, fragment.viewModel.contactInfo.value)
            else -> submitShortcuts(fragment.viewModel.shortcuts.value, value as ContactInfo?)
        }
    }

    /**
     * The contact shortcut stays out until contact info exists; null shortcuts give an empty list.
     */
    private fun submitShortcuts(shortcuts: List<ListShortcut>?, contactInfo: ContactInfo?) {
        fragment.shortcutAdapter.submitList(
            shortcuts.orEmpty().filter { it.type != "contact" || contactInfo != null }
        )
    }
}
