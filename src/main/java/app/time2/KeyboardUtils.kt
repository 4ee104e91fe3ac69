/*
 * Provides Fragment extensions for the camera permission check, view-lifecycle coroutines, hiding
 * the soft keyboard, lifecycle state, NavController lookup and toasts. KeyboardUtils forwards to
 * these for static-style calls. Its forFragment and attach methods create a new
 * ui.FragmentKeyboard on every call.
 */
package app.time2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.extensions.openUrl
import app.extensions.toast

fun Fragment.hasCameraPermission(): Boolean {
    return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
}

/**
 * Scoped to the view lifecycle, so coroutines launched here are cancelled when the view is
 * destroyed, even while the fragment lives on.
 */
val Fragment.viewLifecycleScope: LifecycleCoroutineScope
    get() = viewLifecycleOwner.lifecycleScope

/**
 * requireContext throws if the fragment is not attached; binder is the window token of the window
 * whose keyboard is hidden.
 */
fun Fragment.hideKeyboard(binder: IBinder) {
    val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(binder, 0)
}

fun Fragment.isAtLeastStarted(): Boolean {
    return lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}

/**
 * Resolved on first access, so it can be declared as a property before the fragment is attached to
 * its NavHostFragment.
 */
fun Fragment.lazyNavController(): Lazy<NavController> {
    return lazy { NavHostFragment.findNavController(this) }
}

/**
 * Does nothing when the fragment has no context.
 */
fun Fragment.showToast(message: String) {
    context?.toast(message)
}

/**
 * The keyboard and link helpers as one object for Java and Kotlin callers.
 */
object KeyboardUtils {
    /** The keyboard helper of one fragment (the race detail sheet keeps one). */
    fun forFragment(fragment: Fragment): ui.FragmentKeyboard = ui.FragmentKeyboard(fragment)

    @JvmStatic
    fun hideKeyboard(fragment: Fragment, windowToken: IBinder) = fragment.hideKeyboard(windowToken)

    @JvmStatic
    fun openUrl(fragment: Fragment, url: String?) = fragment.openUrl(url)

    /**
     * Does the same as openUrl.
     */
    @JvmStatic
    fun openLink(fragment: Fragment, url: String?) = fragment.openUrl(url)

    /** The fragment's keyboard. */
    @JvmStatic
    fun attach(fragment: Fragment): ui.FragmentKeyboard = ui.FragmentKeyboard(fragment)

    /** The fragment's keyboard, resolved on first use. */
    @JvmStatic
    fun lazyRouter(fragment: Fragment): Lazy<ui.FragmentKeyboard> = lazy { ui.FragmentKeyboard(fragment) }
}

