package app.keyboard

import android.os.IBinder
import androidx.fragment.app.Fragment
import app.time2.KeyboardUtils
import ui.FragmentKeyboard

/** The fragment's keyboard, resolved on first use. */
fun keyboardOf(fragment: Fragment): Lazy<FragmentKeyboard> = KeyboardUtils.lazyRouter(fragment)

/** Hides the soft keyboard of the window that [windowToken] belongs to. */
fun hideKeyboard(fragment: Fragment, windowToken: IBinder) = KeyboardUtils.hideKeyboard(fragment, windowToken)
