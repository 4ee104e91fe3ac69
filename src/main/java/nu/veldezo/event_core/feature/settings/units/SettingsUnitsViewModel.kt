/*
 * Holds the unit choices for the units settings screen as observable data, built once when the
 * view model is created.
 */
package nu.veldezo.event_core.feature.settings.units

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import app.event.EventUnit
import app.event.SettingsItem
import nu.veldezo.event_core.data.model.UnitDistance
import nu.veldezo.lechampion.R

class SettingsUnitsViewModel : BaseViewModel() {

    /**
     * Starts with one settings group offering kilometres or miles for distance, each paired with
     * its display string; being initialized, it reaches observers as soon as they start.
     */
    val unitOptions = MutableLiveData(
        listOf(
            SettingsItem.SettingsUnit(
                items = listOf(
                    EventUnit(
                        type = UnitDistance.KILOMETERS,
                        nameRes = R.string.settings_unit_distance_kilometers
                    ),
                    EventUnit(
                        type = UnitDistance.MILES,
                        nameRes = R.string.settings_unit_distance_miles
                    )
                )
            )
        )
    )
}
