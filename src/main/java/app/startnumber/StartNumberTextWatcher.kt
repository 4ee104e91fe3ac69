package app.startnumber

import nu.veldezo.event_core.feature.settings.editprofile.startnumber.SettingsEditProfileStartNumberFragment

/**
 * Forwards each typed start number to the screen's start number view model.
 */
class StartNumberTextWatcher(
    val fragment: SettingsEditProfileStartNumberFragment
) : (String) -> Unit {
    /**
     * Every value is forwarded as is, empty included; any check is the view model's.
     */
    override fun invoke(startNumber: String) {
        fragment.profileStartNumberViewModel.setStartNumber(startNumber)
    }
}
