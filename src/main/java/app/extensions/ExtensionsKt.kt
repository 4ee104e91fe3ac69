@file:JvmName("ExtensionsKt")

package app.extensions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import app.ui.feedback.TypefaceSpan
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nu.veldezo.lechampion.R
import nu.veldezo.shared.data.model.NetworkError
import nu.veldezo.shared.util.FragmentViewBindingDelegate
import retrofit2.Response
import ui.SingleLiveEvent
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date

fun LiveData<Boolean>.distinctUntilChangedBoolean(): LiveData<Boolean> {
    val outputLiveData = MediatorLiveData<Boolean>()
    outputLiveData.addSource(this) {
        // Only the first source value always passes while the output is still null; after that
        // repeated values are dropped.
        if (outputLiveData.value != it) outputLiveData.value = it
    }
    return outputLiveData
}

fun <T> LiveData<T>.distinctUntilChanged(): LiveData<T> {
    val outputLiveData = MediatorLiveData<T>()
    outputLiveData.addSource(this) {
        // Uses equals, so a new but equal object is dropped too.
        if (outputLiveData.value != it) outputLiveData.value = it
    }
    return outputLiveData
}

fun <T> LiveData<T>.debounce(scope: CoroutineScope, timeoutMs: Long): LiveData<T> {
    val mediator = MediatorLiveData<T>()
    var emitterJob: Job? = null

    // Each new value cancels the pending emission and restarts the delay
    mediator.addSource(this) {
        emitterJob?.cancel()
        // If the scope is cancelled, no value is emitted at all.
        emitterJob = scope.launch {
            delay(timeoutMs)

            // Emits the source's latest value when the delay ends, not the value that started this
            // job.
            mediator.value = this@debounce.value
        }
    }

    return mediator
}

inline fun SharedPreferences.editPreferences(commit: Boolean, block: SharedPreferences.Editor.() -> Unit) {
    // With commit true the write is synchronous and blocks the calling thread; apply writes in the
    // background.
    edit().apply(block).run { if (commit) commit() else apply() }
}

fun Date.formatDate(): String {
    // Uses the device time zone, so the same Date can show a different day on devices in other
    // zones.
    return toInstant().atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))
}

/**
 * Resolves a theme attribute and returns its data value.
 */
fun Context.resolveThemeAttribute(@AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    // Only meaningful for attributes that hold inline data such as colors; the value is undefined
    // if the attribute does not resolve.
    return typedValue.data
}

/**
 * Parses the error body AND inserts the HTTP response status code
 */
fun <T> Response<T>.parseErrorBody(moshi: Moshi): NetworkError? {
    // The error body can be read only once, so later reads of it get nothing.
    val errorString = errorBody()?.string()
    val parsed = try {
        errorString?.let {
            moshi.adapter(NetworkError::class.java).nullSafe().fromJson(it)
        }
    } catch (e: Exception) {
        timber.log.Timber.e(e)
        null
    }

    // The HTTP status overrides any code in the body; a missing or unparsable body yields null so
    // the caller falls back to a code-only error.
    return parsed?.copy(status = raw().code)
}

fun createStyledText(context: Context, string: String): Spannable {
    val spannable = SpannableStringBuilder()
    spannable.append(string)

    val typefaceSpan = TypefaceSpan(ResourcesCompat.getFont(context, R.font.regular))
    // Exclusive spans do not grow, so text appended later at either end keeps the default style.
    spannable.setSpan(typefaceSpan, 0, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    val textSpan = AbsoluteSizeSpan(context.resources.getDimensionPixelSize(R.dimen.text))
    spannable.setSpan(textSpan, 0, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    return spannable
}

inline fun Fragment.hideKeyboard(view: View) {
    val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

inline fun Fragment.openUrl(url: String?) {
    // A null or malformed URL shows the invalid-URL toast instead of launching anything.
    if (URLUtil.isValidUrl(url)) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

        try {
            startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            val toast = Toast.makeText(requireContext(), getString(R.string.error_url_no_app_found), Toast.LENGTH_SHORT)
            toast.show()
        }
    } else {
        val toast = Toast.makeText(requireContext(), getString(R.string.error_url_invalid), Toast.LENGTH_SHORT)
        toast.show()
    }
}

fun SharedPreferences.Editor.putPreference(pair: Pair<String, Any?>) {
    with(pair) {
        when (val value = second) {
            is String -> putString(first, value)
            is Int -> putInt(first, value)
            is Boolean -> putBoolean(first, value)
            is Long -> putLong(first, value)
            is Float -> putFloat(first, value)
            else -> error("Only primitive types can be stored in SharedPreferences")
        }
    }
}

fun Map<String, Any?>.toBundle(): Bundle = bundleOf(*map { it.key to it.value }.toTypedArray())

/**
 * Extension to set a boolean live data to true
 */
inline fun MutableLiveData<Boolean>.setTrue() {
    value = true
}

/**
 * Extension to convert a dp value to a pixel value
 */
fun Int.dpToPx(): Int {
    // Truncates rather than rounds: 3 dp at density 2.625 gives 7.875, stored as 7 px.
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}

@JvmName("dpToPxOf")
fun dpToPx(dp: Int): Int = dp.dpToPx()

fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/** The colour that a theme attribute of this context's theme holds. */
fun Context.colorFromAttr(@AttrRes attr: Int): Int = resolveThemeAttribute(attr)

fun View.colorFromAttr(@AttrRes attr: Int): Int = context.resolveThemeAttribute(attr)

fun View.getColorFromAttr(@AttrRes attr: Int): Int = context.resolveThemeAttribute(attr)

/**
 * Shortcut for observing a live data as boolean and not having to check the value
 */
fun LiveData<Boolean>.observeBoolean(lifecycleOwner: LifecycleOwner, observer: Observer<Boolean>) {
    // Only true is delivered, so a flag set back to false calls nothing.
    observe(lifecycleOwner) { if (it == true) observer.onChanged(true) }
}

/**
 * Extensions to observe a live data once and immediately stop observing it
 */
fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(value: T) {
            observer.onChanged(value)
            // Removes itself after the first delivery, including a value already present when
            // observing starts.
            removeObserver(this)
        }
    })
}

/**
 * Shortcut for observing a live data and only passing non-null values to the observer
 */
fun <T> LiveData<T>.observeSafely(lifecycleOwner: LifecycleOwner, observer: Observer<in T>) {
    observe(lifecycleOwner) { if (it != null) observer.onChanged(it) }
}

/**
 * Extension to observe a [SingleLiveEvent]
 */
fun <T> SingleLiveEvent<T>.observeEvent(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    observe(lifecycleOwner, observer)
}

/**
 * Extension to set a boolean event live data to true
 */
inline fun SingleLiveEvent<Boolean>.fireTrue() {
    value = true
}

/**
 * The onDestroyView callback for bindings that need no clean-up.
 */
object NoOpBindingCallback : (ViewBinding) -> Unit {
    override fun invoke(binding: ViewBinding) {}
}

inline fun <reified T : ViewBinding> Fragment.viewBinding(
    noinline viewBinder: (View) -> T,
    noinline onDestroyView: T.() -> Unit = {}
): FragmentViewBindingDelegate<T> {
    return FragmentViewBindingDelegate(this, viewBinder, onDestroyView)
}

/**
 * Opens [url] in the app that handles it, as [Fragment.openUrl] does, from any context (a link
 * span has only its view's).
 */
fun Context.openUrl(url: String?) {
    if (URLUtil.isValidUrl(url)) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (exception: ActivityNotFoundException) {
            Toast.makeText(this, getString(R.string.error_url_no_app_found), Toast.LENGTH_SHORT).show()
        }
    } else {
        Toast.makeText(this, getString(R.string.error_url_invalid), Toast.LENGTH_SHORT).show()
    }
}
