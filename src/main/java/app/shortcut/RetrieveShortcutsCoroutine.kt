/*
 * Waits until ready, requests all shortcuts, passes the result through unwrap, then finishes
 * loading.
 */
package app.shortcut

import app.extensions.unwrap
import nu.veldezo.event_core.feature.shortcut.ShortcutListViewModel

suspend fun ShortcutListViewModel.retrieveShortcutsCoroutine() {
    awaitReady()
    shortcutRepository.retrieveShortcuts().unwrap()

    finishLoading()
}
