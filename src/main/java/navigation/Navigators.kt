package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

/**
 * The fragment's NavController, looked up when first used, so the property can be declared before
 * the fragment is attached.
 */
fun Fragment.lazyEntryPoint(): Lazy<NavController> = lazy { findNavController() }

/**
 * Other names for lazyEntryPoint, each with its own lazy lookup.
 */
fun Fragment.lazyNavigator(): Lazy<NavController> = lazyEntryPoint()

fun Fragment.navigatorLazy(): Lazy<NavController> = lazyEntryPoint()

/** Goes back from the fragment's screen. */
class FragmentNavigator(private val fragment: Fragment) {
    // Returns false when there was nothing on the back stack to pop.
    fun goBack() = fragment.findNavController().popBackStack()
}

fun Fragment.navigator(): FragmentNavigator = FragmentNavigator(this)
