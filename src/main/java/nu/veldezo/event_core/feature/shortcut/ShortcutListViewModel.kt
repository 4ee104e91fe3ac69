/*
 * Gives the shortcut list screen the cached shortcuts for the current event and a loading flag. It
 * also launches retrieveShortcutsCoroutine in viewModelScope as soon as it is created, so that
 * work is cancelled when the view model is cleared.
 */
package nu.veldezo.event_core.feature.shortcut

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import app.event2.ThemeColors
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.event.ListShortcutsCache
import app.repository.ShortcutRepository
import app.shortcut.getShortcutsCache
import app.shortcut.retrieveShortcutsCoroutine
import app.click.TrackingEvents
import base.BaseViewModel

@HiltViewModel
class ShortcutListViewModel @Inject constructor(
    val shortcutRepository: ShortcutRepository,
    val analytics: TrackingEvents,
) : BaseViewModel() {

    /**
     * The event id is read once at construction, so this LiveData stays tied to that event for the
     * view model's lifetime.
     */
    val shortcuts: LiveData<ListShortcutsCache> =
        shortcutRepository.shortcutsCacheDao.getShortcutsCache(
            ThemeColors.eventId()
        )

    /** The loader shows while the shortcuts load. */
    val loading get() = showLoader

    init {
        viewModelScope.launch {
            retrieveShortcutsCoroutine()
        }
    }
}
