/*
 * Supplies every Feature constant except UNKNOWN, in declaration order, as observable LiveData for
 * the settings fragment.
 */
package nu.veldezo.event_core.feature.settings.feature

import androidx.lifecycle.MutableLiveData
import nu.veldezo.event_core.global.Feature
import base.BaseViewModel

class SettingsFeaturesViewModel : BaseViewModel() {
    val features = MutableLiveData(Feature.values().filter { it != Feature.UNKNOWN }.toList())
}
