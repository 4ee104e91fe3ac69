/*
 * Keeps the avatar page's state: the observed profile, the selected image URI string, and string
 * resource IDs mapped from whether that URI is null. Two boolean states report loading and
 * uploading, each passed through distinctUntilChanged so that repeated values are not delivered
 * again. The fragment advances the setup flow when uploading turns false.
 */
package nu.veldezo.event_core.feature.profile.setup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import app.extensions.distinctUntilChanged
import nu.veldezo.lechampion.R
import app.repository.ProfileRepository
import base.BaseViewModel

class ProfileSetupImageViewModel(
    handle: SavedStateHandle,
    val profileRepository: ProfileRepository,
) : BaseViewModel() {
    val profile = profileRepository.observeProfile()

    // Arguments
    val isLastPage = handle.get<Boolean>("extra_is_last_page") ?: false

    // Selected image
    val selectedImage = MutableLiveData<String?>(null)
    /**
     * The same object as selectedImage, exposed read-only; the fragment writes through
     * selectedImage and observes this one.
     */
    val selectedImageLive: LiveData<String?> = selectedImage

    // Texts depending on the selected image
    val title = selectedImage.map {
        if (it == null)
            R.string.profile_setup_avatar_title
        else
            R.string.profile_setup_avatar_title_selected
    }

    val description = selectedImage.map {
        if (it == null)
            R.string.profile_setup_avatar_description
        else
            null
    }

    val buttonText = selectedImage.map {
        when {
            it == null -> R.string.profile_setup_avatar_select
            // With an image selected, the button reads finish on the last page and next otherwise;
            // isLastPage comes from the saved state and defaults to false.
            isLastPage -> R.string.general_finish
            else -> R.string.general_next
        }
    }

    val skipButtonText = selectedImage.map {
        if (it == null)
            R.string.profile_setup_avatar_skip
        else
            R.string.profile_setup_avatar_change
    }

    // Button loading state
    val loadingState = MutableLiveData<Boolean>()
    val isLoading = loadingState.distinctUntilChanged()

    // Uploading state
    val uploadingState = MutableLiveData<Boolean>()
    /**
     * Starts without a value, so nothing is emitted until one of the methods below sets it.
     */
    val isUploading = uploadingState.distinctUntilChanged()

    /** The avatar shown: the profile's, until an image is selected here. */
    val avatarUrl: MutableLiveData<String?> get() = selectedImage

    /** The upload waits for nothing else; it shows as uploading until it completes. */
    fun awaitProfileReady() {
        uploadingState.value = true
    }

    fun awaitCompletion() {
        // Setting false after awaitProfileReady set true makes isUploading emit false, which the
        // fragment turns into connect(isLastPage).
        uploadingState.value = false
    }
}
