/*
 * Ignores the clicked position and always reports SettingsButtonAction.IMAGE through the adapter's
 * onButtonClick.
 */
package app.settings

import nu.veldezo.event_core.data.model.SettingsButtonAction

class ImageClickHandler(private val adapter: SettingsAdapter) : (Int) -> Unit {
    override fun invoke(position: Int) {
        (adapter.onButtonClick).invoke(
            SettingsButtonAction.IMAGE
        )
    }
}
