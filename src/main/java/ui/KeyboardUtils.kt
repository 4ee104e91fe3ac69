package ui

import androidx.fragment.app.Fragment
import app.time2.FragmentKeyboard
import app.time2.KeyboardUtils

/** The fragment's keyboard, resolved on first use. */
fun keyboardUtils(fragment: Fragment): Lazy<FragmentKeyboard> = KeyboardUtils.lazyRouter(fragment)
