/*
 * Sends the clicked SettingsValueButton's action to onButtonClick; any other item type at that
 * position throws.
 */
package app.settings

import app.event.SettingsItem

class ValueButtonClickHandler(private val adapter: SettingsAdapter) : (Int) -> Unit {
    override fun invoke(position: Int) {
        (adapter.onButtonClick).invoke(
            (adapter.currentList[position] as SettingsItem.SettingsValueButton).action
        )
    }
}
