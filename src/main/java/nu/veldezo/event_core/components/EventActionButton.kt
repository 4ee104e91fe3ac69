/*
 * Recolors an image button's ripple to the theme's ripple color once, when the button is built.
 * Both the background and the foreground are checked. Only a RippleDrawable is changed, and any
 * other drawable, or none, stays as inflated.
 */
package nu.veldezo.event_core.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import app.event2.ThemeColors

class EventActionButton @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : AppCompatImageButton(context, attrs, defStyle) {

    init {
        background?.also {
            if (it is RippleDrawable) {
                it.setColor(ColorStateList.valueOf(ThemeColors.rippleColor()))
            }
        }

        foreground?.also {
            if (it is RippleDrawable) {
                it.setColor(ColorStateList.valueOf(ThemeColors.rippleColor()))
            }
        }
    }
}
