package theme

import android.view.View
import com.google.android.material.color.MaterialColors

/** Colours of the theme's attributes. */
object ThemeAttributes {
    /** The colour the view's theme gives [attr]. */
    fun resolveThemeColor(view: View, attr: Int): Int = MaterialColors.getColor(view, attr)
}
