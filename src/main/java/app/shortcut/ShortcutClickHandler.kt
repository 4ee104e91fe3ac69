/*
 * Handles a tap on a list shortcut by resolving its navigation target, recording an analytics
 * event chosen by the shortcut type, then navigating the fragment's controller there.
 */
package app.shortcut

import navigation.safeNavigate
import app.click.trackContact
import app.click.trackCustom
import app.click.trackProgram
import app.click.trackSelfie
import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.feature.shortcut.ShortcutListFragment

class ShortcutClickHandler(
    private val fragment: ShortcutListFragment
) : (ListShortcut) -> Unit {

    override fun invoke(shortcut: ListShortcut) {
        // A shortcut with no direction is ignored, so no analytics event is sent for it.
        val direction = shortcut.getNavDirection() ?: return

        // Types outside these four record nothing but still navigate.
        when (shortcut.type) {
            "contact" -> fragment.viewModel.analytics.trackContact()
            "program" -> fragment.viewModel.analytics.trackProgram()
            "selfie" -> fragment.viewModel.analytics.trackSelfie()
            "custom" -> fragment.viewModel.analytics.trackCustom(
                shortcut.id, shortcut.title
            )
        }

        fragment.navController.safeNavigate(direction)
    }
}
