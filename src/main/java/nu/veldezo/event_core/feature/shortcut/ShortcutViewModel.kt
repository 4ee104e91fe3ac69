/*
 * Exposes one shortcut, looked up by the id in its saved state, and that shortcut's name as
 * LiveData for the detail bottom sheet. Construction also launches retrieveShortcutCoroutine for
 * the same id.
 */
package nu.veldezo.event_core.feature.shortcut

import app.analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Shortcut
import app.repository.ShortcutRepository
import app.shortcut.retrieveShortcutCoroutine
import app.shortcut.getShortcutDetail
import base.BaseViewModel

@HiltViewModel
class ShortcutViewModel @Inject constructor(
    handle: SavedStateHandle,
    val shortcutRepository: ShortcutRepository,
    val analytics: Analytics,
) : BaseViewModel() {

    /**
     * Throws IllegalArgumentException when "id" is absent or stored as null. A handle holding id =
     * 42L, for example, yields 42 for both the detail query and the retrieval.
     */
    val shortcutId: Long = run {
        if (!handle.contains("id")) {
            throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
        }
        handle.get<Long>("id")
            ?: throw IllegalArgumentException("Argument \"id\" of type long does not support null values")
    }

    val shortcut: LiveData<Shortcut?> =
        shortcutRepository.shortcutsDao.getShortcutDetail(shortcutId)

    /**
     * A null shortcut maps to a null name, so the title is cleared rather than left unchanged.
     */
    val shortcutName: LiveData<String?> = shortcut.map {
        it?.name
    }

    init {
        viewModelScope.launch {
            retrieveShortcutCoroutine(shortcutId)
        }
    }
}
