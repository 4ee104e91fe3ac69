/*
 * Pushes each non-null cached shortcut list into the fragment's adapter, which diffs it against
 * the current rows.
 */
package app.shortcut

import androidx.lifecycle.Observer
import app.event.ListShortcutsCache
import nu.veldezo.event_core.feature.shortcut.ShortcutListFragment

class ShortcutListObserver<T>(
    private val fragment: ShortcutListFragment
) : Observer<T> {

    override fun onChanged(value: T) {
        if (value == null) return

        val cache = value as ListShortcutsCache

        fragment.adapter.submitList(cache.items)
    }
}
