/*
 * Holds the role picked on the setup role page as LiveData, starting at PARTICIPANT, and derives
 * from it whether any role is set.
 */
package nu.veldezo.event_core.feature.profile.setup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import nu.veldezo.event_core.data.model.ProfileRole
import app.repository.ProfileRepository
import base.BaseViewModel

@HiltViewModel
class ProfileSetupRoleViewModel @Inject constructor(
    profileRepository: ProfileRepository
) : BaseViewModel() {

    private val _role = MutableLiveData(ProfileRole.PARTICIPANT)
    val role: LiveData<ProfileRole> = _role

    fun setRole(role: ProfileRole) {
        _role.value = role
    }

    /**
     * Same effect as setRole; both assign value, so callers must be on the main thread.
     */
    fun selectRole(role: ProfileRole) = setRole(role)

    /**
     * Yields false only when role is null.
     */
    val isRoleSelected = Transformations.map(role) { it != null }

}
