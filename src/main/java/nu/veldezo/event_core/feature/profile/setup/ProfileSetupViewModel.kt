package nu.veldezo.event_core.feature.profile.setup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import app.extensions.fireTrue
import app.repository.ProfileRepository
import app.event2.ThemeColors
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.ProfileRole
import ui.SingleLiveEvent

@HiltViewModel
class ProfileSetupViewModel @Inject constructor(private val profileRepository: ProfileRepository) : BaseViewModel() {

    var role = ProfileRole.PARTICIPANT

    private val pageNumberState: MutableLiveData<Int> = MutableLiveData(0)
    val pageNumberData: LiveData<Int> = pageNumberState

    private val shakeEvent = SingleLiveEvent<Boolean>()
    val shakeEvents = shakeEvent

    fun connect(
        connect: Boolean,
    ) {
        // With connect false the profile is never sent; the next page is shown instead.
        if (connect) when {
            // Profile info is sent only in dark mode; otherwise a shake event fires and the page
            // stays put.
            ThemeColors.current.isDarkMode() -> viewModelScope.launch {
                profileRepository.sendProfileInfo(role)
            }
            else -> shakeEvent.fireTrue()
        }
        else nextPage()
    }

    fun setPage(pageNumber: Int) {
        // Setting the same page again is skipped so observers see no repeated value.
        if (pageNumberState.value != pageNumber) {
            this@ProfileSetupViewModel.pageNumberState.value = pageNumber
        }
    }

    /**
     * A null page value counts as 0, so the first call moves to page 1.
     */
    fun nextPage() = setPage((pageNumberData.value ?: 0) + 1)

}
