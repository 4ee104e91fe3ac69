package ui

import androidx.fragment.app.Fragment
import app.time2.hideKeyboard

/**
 * The soft keyboard of a fragment's screen.
 */
class FragmentKeyboard(private val fragment: Fragment) {
    /** Hides the keyboard while the fragment has a view; without one there is nothing to hide. */
    fun hide() {
        // The view is looked up on every call, so hiding after the view is destroyed does nothing.
        fragment.view?.let { fragment.hideKeyboard(it.windowToken) }
    }

    fun hideKeyboard() = hide()
}

/**
 * The helper is made on first access and then reused.
 */
fun keyboardUtils(fragment: Fragment): Lazy<FragmentKeyboard> = lazy { FragmentKeyboard(fragment) }
