package nu.veldezo.event_core.feature.profile.start_number

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.Observer
import app.extensions.addTextChangedWatcher
import app.ui.binding.StartNumberBinding
import coil.load
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.main.MainViewModel

/**
 * The start number bottom sheet's view of the link: what the header shows for the typed number.
 */
sealed class StartNumberData(val plainValue: String) {
    /** Linked to a participant whose race is over. */
    class Consumed(plainValue: String, val participant: Participant) : StartNumberData(plainValue)
    /** Linked to a participant. */
    class Active(plainValue: String, val participant: Participant) : StartNumberData(plainValue)
    /** No start number on the profile. */
    class Empty(plainValue: String) : StartNumberData(plainValue)
    /** A number the server refused. */
    class Unknown(plainValue: String) : StartNumberData(plainValue)
    /** A number on the profile that is not linked (any more). */
    class Expired(plainValue: String) : StartNumberData(plainValue)
}

/** Why a submit failed, as the sheet words it. */
sealed interface StartNumberError
class UnknownStartNumberError(val message: String) : StartNumberError
object EmptyStartNumberError : StartNumberError

/** Why the connection failed while submitting. */
sealed interface StartNumberConnectionError
object UnknownStartNumberConnectionError : StartNumberConnectionError
object Unstable : StartNumberConnectionError
object SocketClosed : StartNumberConnectionError
object NoData : StartNumberConnectionError

/** The failed submit the sheet shows. */
sealed class StartNumberState(val startNumber: StartNumberData?) {
    class SubmitError(startNumber: StartNumberData?, val startNumberError: StartNumberError) : StartNumberState(startNumber)
    object ConnectionError : StartNumberState(null)
}

/** The screen state of the sheet: a loader, the content, or the content with an error. */
sealed class ProfileStartNumberState {
    object LOADING : ProfileStartNumberState()
    object SIDE_EFFECT : ProfileStartNumberState()
    object IDLE : ProfileStartNumberState()
    class ERROR(val startNumberState: StartNumberState) : ProfileStartNumberState()
}

/** The last connection failure of a start number submit. */
internal var lastConnectionError: StartNumberConnectionError = UnknownStartNumberConnectionError

/**
 * Reads the one file-level value, so every MainViewModel instance sees the same error.
 */
val MainViewModel.connectionError: StartNumberConnectionError
    get() = lastConnectionError

/** The header texts of the sheet. */
object StringUtils {
    /** The participant's initials when linked, else the number itself. */
    fun initialsFromData(data: StartNumberData): String = when (data) {
        is StartNumberData.Active -> data.participant.initials
        is StartNumberData.Consumed -> data.participant.initials
        else -> data.plainValue
    }

    /** The linked participant's name, else the number. */
    fun connectedText(data: StartNumberData): String = when (data) {
        is StartNumberData.Active -> data.participant.fullName
        is StartNumberData.Consumed -> data.participant.fullName
        else -> data.plainValue
    }
}

/** Only the digits of the typed text. */
fun String.toNumericString(): String = filter { it.isDigit() }

/**
 * Uses the system display density and truncates: 10 at density 2.625 gives 26.25, so 26.
 */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/** The status icon container of the shared start number binding. */
val View.layoutTransition get() = (this as ViewGroup).layoutTransition

/**
 * Throws ClassCastException when the view is not a ViewGroup.
 */
fun View.removeAllViews() = (this as ViewGroup).removeAllViews()

/** The text field of a start number input: the view itself or the field inside its card. */
fun View.startNumberField(): EditText = this as? EditText ?: ((this as ViewGroup).getChildAt(0) as EditText)

/**
 * Both watchers go on the inner field, so they work on the card wrapper and on a bare EditText
 * alike.
 */
inline fun View.addTextChangedWatcher(crossinline afterTextChanged: (String) -> Unit) =
    startNumberField().addTextChangedWatcher(afterTextChanged)

fun View.doOnTextChanged(action: (CharSequence?, Int, Int, Int) -> Unit) =
    startNumberField().doOnTextChanged(action)

/** The race name line of the shared start number binding. */
val StartNumberBinding.raceName: View get() = contentLayout

/** Loads an image URL into a view; without a URL the view keeps its placeholder. */
class ImageRequestWithFallback(private val url: String?) {
    fun into(view: ImageView) {
        // No request is made for a null URL, so the view keeps whatever it already shows.
        if (url != null) view.load(url)
    }
}

/**
 * Only wraps the URL; nothing loads until into is called.
 */
fun getGlideRequestWithFallback(url: String?) = ImageRequestWithFallback(url)

/** Closes the sheet once consent follows a linked start number. */
class ConnectStartNumberConsentObserver(
    private val fragment: ProfileStartNumberBottomSheetFragment,
    private val viewModel: ProfileStartNumberViewModel,
) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        // Null and false are ignored. Linked is the view model's own state type, not
        // StartNumberState in this file.
        if (value == true && viewModel.state.value is ProfileStartNumberViewModel.StartNumberState.Linked) {
            fragment.dismiss()
        }
    }
}
