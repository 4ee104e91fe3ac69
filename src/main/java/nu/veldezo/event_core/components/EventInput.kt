/*
 * Fits the shared input to the event theme: the title keeps its case, and selections are
 * highlighted in the ripple color at alpha 130 of 255, about half opacity. The icon takes the
 * theme tint, and errors use the backgroundColor attribute.
 */
package nu.veldezo.event_core.components

import android.content.Context
import android.util.AttributeSet
import androidx.core.graphics.ColorUtils
import nu.veldezo.lechampion.R
import nu.veldezo.shared.components.VeldezoInput
import com.google.android.material.color.MaterialColors
import app.event2.ThemeColors

class EventInput(context: Context, attrs: AttributeSet?) : VeldezoInput(context, attrs, 0) {

    init {
        binding.titleTextView.isAllCaps = false
        binding.editText.highlightColor = ColorUtils.setAlphaComponent(ThemeColors.rippleColor(), 130)
        binding.iconImageView.imageTintList = ThemeColors.tint
        binding.errorTextView.setTextColor(MaterialColors.getColor(this, R.attr.backgroundColor))
    }

}
