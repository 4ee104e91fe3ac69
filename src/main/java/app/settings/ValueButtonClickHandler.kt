package app.settings

import nu.veldezo.event_core.data.model.SettingsItem

/**
 * Position must point at a ValueButton item or the cast throws ClassCastException.
 */
class ValueButtonClickHandler(private val adapter: SettingsAdapter) : (Int) -> Unit {
    override fun invoke(position: Int) {
        (adapter.onButtonClick).invoke(
            (adapter.currentList[position] as SettingsItem.ValueButton).action
        )
    }
}
