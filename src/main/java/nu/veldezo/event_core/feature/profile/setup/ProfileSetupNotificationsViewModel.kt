/*
 * Holds the channel-id-to-enabled map, which the fragment writes directly and observes read-only
 * through settings.
 */
package nu.veldezo.event_core.feature.profile.setup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel

class ProfileSetupNotificationsViewModel : BaseViewModel() {
    val mutableSettings: MutableLiveData<Map<String, Boolean>> = MutableLiveData()
    val settings: LiveData<Map<String, Boolean>> = mutableSettings
}
