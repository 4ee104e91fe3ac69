package nu.veldezo.event_core.feature.settings.appearance

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import app.prefs.AppPreferences
import nu.veldezo.event_core.data.model.AppAppearance

/**
 * The chosen appearance: each choice is stored (the application applies it at start) and applied
 * as the night mode at once.
 */
class AppearanceLiveData(initial: AppAppearance) : MutableLiveData<AppAppearance>(initial) {
    /**
     * postValue ends here as well, so every path both stores and applies the choice. LiveData
     * requires the main thread for this call.
     */
    override fun setValue(value: AppAppearance) {
        // The stored int is the same value handed to setDefaultNightMode.
        AppPreferences.defaultPreferences.edit { putInt(KEY, value.setting) }
        AppCompatDelegate.setDefaultNightMode(value.setting)
        super.setValue(value)
    }

    companion object {
        const val KEY = "dark_mode_setting"

        /** The stored choice, following the system when none is stored. */
        val storedSetting: Int get() = AppPreferences.defaultPreferences.getInt(KEY, -1)
    }
}
