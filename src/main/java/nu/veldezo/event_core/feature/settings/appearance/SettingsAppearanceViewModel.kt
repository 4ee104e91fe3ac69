/*
 * Holds the chosen app appearance as LiveData, starting from the AppAppearance whose setting
 * equals the stored one.
 */
package nu.veldezo.event_core.feature.settings.appearance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import nu.veldezo.event_core.data.model.AppAppearance
import base.BaseViewModel

@HiltViewModel
class SettingsAppearanceViewModel @Inject constructor() : BaseViewModel() {

    /**
     * first throws NoSuchElementException if no AppAppearance has the stored setting.
     */
    val appearanceMutable: MutableLiveData<AppAppearance> = AppearanceLiveData(
        AppAppearance.values().first { it.setting == AppearanceLiveData.storedSetting }
    )

    /**
     * The same object as appearanceMutable, typed read-only for observers.
     */
    val appearance: LiveData<AppAppearance> = appearanceMutable

}
