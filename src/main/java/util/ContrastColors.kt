package util

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

/**
 * Black on light colours, white on dark ones.
 */
@ColorInt
fun @receiver:ColorInt Int.contrastedTextColor(): Int =
    if (ColorUtils.calculateLuminance(this) > 0.5) Color.BLACK else Color.WHITE

/**
 * The text colours that read on this (background) state list, for the disabled and the default
 * state.
 */
fun ColorStateList.createContrastedTextColor(): ColorStateList {
    // A negative attribute matches states where enabled is not set, that is, the disabled state.
    val disabled = intArrayOf(-android.R.attr.state_enabled)
    // The empty state set matches every state, so it must come last or it would hide the disabled
    // entry.
    return ColorStateList(
        arrayOf(disabled, intArrayOf()),
        intArrayOf(getColorForState(disabled, defaultColor).contrastedTextColor(), defaultColor.contrastedTextColor())
    )
}
