/*
 * Waits until ready, fetches one shortcut by id, passes the result through unwrap, then finishes
 * loading.
 */
package app.shortcut

import app.extensions.unwrap
import nu.veldezo.event_core.feature.shortcut.ShortcutViewModel

suspend fun ShortcutViewModel.retrieveShortcutCoroutine(shortcutId: Long) {
    awaitReady()

    shortcutRepository.retrieveShortcut(shortcutId).unwrap()

    finishLoading()
}
