/*
 * Holds the upload screen's state: the chosen image Uri, a loading flag and one-shot events for
 * success, errors, a missing image and clearing. uploadImage reads the selected image's bytes and
 * runs an ImageUploadContinuation in viewModelScope. The hosting activity sets type and locationId
 * and reacts to the events.
 */
package nu.veldezo.sportid.image

import android.net.Uri
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.telemetry.ImageFiles
import app.image.ImageUploadContinuation
import kotlinx.coroutines.launch
import nu.veldezo.lechampion.R
import app.auth.SportIdRepository
import ui.SingleLiveEvent
import base.BaseViewModel

class ImageViewModel(private val sportIdRepository: SportIdRepository) :
    BaseViewModel() {

    private val mutableUploadSuccess = SingleLiveEvent<Boolean>()
    val uploadSuccess = mutableUploadSuccess

    val selectedImage = MutableLiveData<Uri?>(null)

    private val mutableErrorResId = SingleLiveEvent<Int>()
    val errorResId = mutableErrorResId

    private val mutableNoImageSelected = SingleLiveEvent<Boolean>()
    val noImageSelected = mutableNoImageSelected

    private val mutableImageCleared = SingleLiveEvent<Boolean>()
    val imageCleared = mutableImageCleared

    /** The account API, for the upload. */
    val repository: SportIdRepository get() = sportIdRepository

    /**
     * This is the same event object as errorResId, so a value set through either reaches observers
     * of both.
     */
    val errorMessage: SingleLiveEvent<Int> get() = mutableErrorResId

    private val mutableLoading = MutableLiveData(false)
    /** True while an upload runs; the screens hide the start button meanwhile. */
    val loading: LiveData<Boolean> = mutableLoading

    /**
     * beginUpload and endUpload only flip loading; they neither start nor stop any work.
     */
    fun beginUpload() {
        mutableLoading.value = true
    }

    fun endUpload() {
        mutableLoading.value = false
    }

    /**
     * Reading type before it is assigned throws, so it must be set first.
     */
    lateinit var type: ImageViewModel.Type
    var locationId: Long = 0

    enum class Type(
        @StringRes val title: Int,
        @StringRes val selectedTitle: Int,
        @StringRes val description: Int,
        @StringRes val selectedDescription: Int,
        @StringRes val submit: Int,
    ) {
        ACCOUNT(
            title = R.string.upload_avatar_title,
            selectedTitle = R.string.upload_avatar_title_changed,
            description = R.string.upload_avatar_description,
            selectedDescription = R.string.upload_avatar_description_changed,
            submit = R.string.upload_avatar_submit
        ),
        LOCATION(
            title = R.string.location_update_image_title,
            selectedTitle = R.string.location_update_image_selected_title,
            description = R.string.location_update_image_description,
            selectedDescription = R.string.location_update_image_selected_description,
            submit = R.string.location_update_image_submit
        )
    }

    fun uploadImage() {
        // With no image, only noImageSelected fires; nothing is read or launched.
        if (selectedImage.value == null) {
            mutableNoImageSelected.value = true
            return
        }

        // If readBytes yields null, the call ends without any event.
        val bytes = selectedImage.value?.let { uri -> ImageFiles.readBytes(uri) } ?: return

        viewModelScope.launch {
            // The continuation gets this view model and the bytes, and is invoked with the
            // launched coroutine's scope.
            ImageUploadContinuation(this@ImageViewModel, bytes).invoke(this)
        }
    }

    fun clearImage() {
        // If we don't have a selected image to clear, let the UI know.
        val selectedImage = selectedImage.value
        // Clearing with nothing selected fires imageCleared, which closes the screen. Clearing a
        // chosen image only resets it to null and fires no event.
        if (selectedImage == null) {
            mutableImageCleared.value = true
            return
        }

        // Otherwise just set it to null to remove it
        this.selectedImage.value = null
    }
}
