/*
 * Holds the location-services and permission flags for the GPS setup page and derives a single
 * display status from them. The fragment feeds both flags from onResume and from the permission
 * callback. setLocationEnabled also writes a location-services change to the profile repository
 * when the cached profile disagrees. GpsStatus bundles the title, description, colour and button
 * label resources for each of the three states.
 */
package nu.veldezo.event_core.feature.profile.setup

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import livedata.combineLatest
import nu.veldezo.lechampion.R
import app.repository.ProfileRepository

@HiltViewModel
class ProfileSetupGpsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val profileRepository: ProfileRepository,
) : BaseViewModel() {

    /**
     * Read from the SavedStateHandle, which viewModels() seeds with the fragment's arguments, so
     * it matches the fragment's own isLastPage flag.
     */
    private val isLastPage: Boolean =
        savedStateHandle[ProfileSetupGpsFragment.EXTRA_IS_LAST_PAGE] ?: false

    /**
     * Both flags start false, so the status stays Disabled until the fragment supplies real
     * values.
     */
    val gpsEnabled = MutableLiveData(false)
    val permissionGranted = MutableLiveData(false)

    val status = combineLatest(
        gpsEnabled,
        permissionGranted,
    ).map {
        // Location services take precedence: with them off the status is Disabled whatever the
        // permission says, and a null flag counts as not true. Example: services on and permission
        // false gives Enabled, while both true gives AllSetUp.
        when {
            it.first != true -> GpsStatus.Disabled
            it.second != true -> GpsStatus.Enabled

            else -> GpsStatus.AllSetUp(isLastPage)
        }
    }

    fun updatePermissionGranted(isGranted: Boolean) {
        // Skipping equal values avoids re-notifying observers on each resume.
        if (isGranted != permissionGranted.value) {
            permissionGranted.value = isGranted
        }
    }

    suspend fun setLocationEnabled(isEnabled: Boolean) {
        // The LiveData is set before the repository call so the status updates at once. Setting
        // value needs the main thread, which viewModelScope uses by default.
        gpsEnabled.value = isEnabled
        // With no cached profile the right side is null and never equals a Boolean, so the update
        // runs. For example, isEnabled true against a cached false or a missing profile both call
        // updateGpsEnabled(true).
        if (isEnabled != profileRepository.loadCachedProfile()?.eventSettings?.gpsEnabled) {
            profileRepository.updateGpsEnabled(isEnabled)
        }
    }

    sealed class GpsStatus(
        @JvmField
        @param:StringRes val titleRes: Int,
        @JvmField
        @param:StringRes val descriptionRes: Int,
        @JvmField
        @param:ColorRes val colorRes: Int,
        @JvmField
        @param:StringRes val actionRes: Int,
    ) {
        object Disabled : GpsStatus(
            titleRes = R.string.profile_setup_gps_status_disabled,
            descriptionRes = R.string.profile_setup_gps_description,
            colorRes = R.color.gps_disabled,
            actionRes = R.string.profile_setup_gps_enable_gps,
        )

        object Enabled : GpsStatus(
            titleRes = R.string.profile_setup_gps_status_enabled,
            descriptionRes = R.string.profile_setup_gps_permission_description,
            colorRes = R.color.gps_enabled,
            actionRes = R.string.profile_setup_gps_grant_permission,
        )

        class AllSetUp(
            isLastPage: Boolean,
        ) : GpsStatus(
            titleRes = R.string.profile_setup_gps_status_enabled,
            descriptionRes = R.string.profile_setup_gps_all_set_up_description,
            colorRes = R.color.gps_enabled,
            actionRes = if (isLastPage) R.string.profile_setup_gps_go_to_profile else R.string.general_next,
        )
    }
}
