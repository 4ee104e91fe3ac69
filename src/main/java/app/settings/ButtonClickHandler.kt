/*
 * Looks up the SettingsButton at the clicked position and passes its action to onButtonClick.
 */
package app.settings

import app.event.SettingsItem

class ButtonClickHandler(private val adapter: SettingsAdapter) : (Int) -> Unit {
    override fun invoke(position: Int) {
        (adapter.onButtonClick).invoke(
            (adapter.currentList[position] as SettingsItem.SettingsButton).action
        )
    }
}
