/*
 * Text button that, when built, takes the theme's accent color for its text in every state. If its
 * background is a RippleDrawable, that ripple also takes the theme's ripple color.
 */
package nu.veldezo.event_core.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import app.event2.ThemeColors

class EventActionTextButton @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) :
    AppCompatButton(context, attrs, defStyle) {

    init {
        setTextColor(ColorStateList.valueOf(ThemeColors.accentColor()))

        background?.also {
            if (it is RippleDrawable) {
                it.setColor(ColorStateList.valueOf(ThemeColors.rippleColor()))
            }
        }
    }

}
