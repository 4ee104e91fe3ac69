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
import android.os.Bundle
import kotlinx.coroutines.channels.Channel
import nu.veldezo.event_core.data.model.ProfileRole
import ui.SingleLiveEvent
import app.profilesetup.sendProfileInfo

@HiltViewModel
class ProfileSetupViewModel @Inject constructor(val profileRepository: ProfileRepository) : BaseViewModel() {

    var role = ProfileRole.PARTICIPANT

    private val pageNumberState: MutableLiveData<Int> = MutableLiveData(0)
    val pageNumberData: LiveData<Int> = pageNumberState

    val shakeEvent = SingleLiveEvent<ShakeField>()
    val shakeEvents = shakeEvent

    fun connect(
        connect: Boolean,
    ) {
        // With connect false the profile is never sent; the next page is shown instead.
        if (connect) viewModelScope.launch {
            sendProfileInfo()
        }
        else nextPage()
    }

    /** A page is done: the last one sends the setup, any other moves on (see [connect]). */
    fun onPageCompleted(isLastPage: Boolean) = connect(isLastPage)

    fun setPage(pageNumber: Int) {
        // Setting the same page again is skipped so observers see no repeated value.
        if (pageNumberState.value != pageNumber) {
            this@ProfileSetupViewModel.pageNumberState.value = pageNumber
        }
    }

    /**
     * A null page value counts as 0, so the first call moves to page 1.
     */
    fun nextPage() = advance(1)


    /** The number of pages, set by the setup screen once its pages are built. */
    var pageCount = 0

    private val finishEvent = SingleLiveEvent<Boolean>()

    /** Fires when the setup is done (or left from its first page); the setup screen closes. */
    val finished: LiveData<Boolean> = finishEvent

    fun onParticipantSelected() {
        role = ProfileRole.PARTICIPANT
    }

    fun onVolunteerSelected() {
        role = ProfileRole.VOLUNTEER
    }

    fun onSupporterSelected() {
        role = ProfileRole.SUPPORTER
    }

    /** Participants go on to the start number questions that follow the role page. */
    fun goToParticipantQuestions() = nextPage()

    /** Other roles skip the start number page. */
    fun goToNextScreen() = advance(2)

    fun back() {
        val page = pageNumberData.value ?: 0
        if (page > 0) setPage(page - 1) else finishEvent.fireTrue()
    }

    /** Moves on by [pages]; past the last page the chosen profile info is saved. */
    private fun advance(pages: Int) {
        val target = (pageNumberData.value ?: 0) + pages
        if (target < pageCount) {
            setPage(target)
        } else {
            viewModelScope.launch { sendProfileInfo() }
        }
    }

    /** Shows the loader while the profile info is saved. */
    fun awaitProfileReady() = startLoading()

    /** Ends the save: the setup is done. */
    fun awaitCompletion() {
        stopLoading()
        finishEvent.fireTrue()
    }

    /** What a page's own next button asks for. */
    enum class Action { Next, Finish }

    /** The pages' next and finish requests, handled in order. */
    val nextAction = Channel<Action>(Channel.UNLIMITED)

    init {
        viewModelScope.launch {
            for (action in nextAction) {
                when (action) {
                    Action.Next -> nextPage()
                    Action.Finish -> sendProfileInfo()
                }
            }
        }
    }

    /** Goes to the page with the one-based [pageNumber]; past the last page the setup is saved. */
    fun setSubPage(arguments: Bundle, pageNumber: Int) {
        advance(pageNumber - 1 - (pageNumberData.value ?: 0))
    }
}
