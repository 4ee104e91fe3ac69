/*
 * Applies the typeface when text is both drawn and measured, so the measured width matches the
 * rendering; a null typeface leaves the paint unchanged.
 */
package app.ui.feedback

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceSpan(val typeface: Typeface?) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) {
        typeface?.let {
            paint.typeface = it
        }
    }

    override fun updateMeasureState(paint: TextPaint) {
        typeface?.let {
            paint.typeface = it
        }
    }
}
