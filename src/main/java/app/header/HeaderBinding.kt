package app.header

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The views of a timeline header row by their part: the main view (trailingView), the view below
 * or around it (footerView) and the text (textView).
 */
class HeaderBinding<T : View>(
    private val root: View,
    val trailingView: View,
    val footerView: View,
    val textView: T,
) : ViewBinding {
    /**
     * The root is whatever view was passed in; its type is not checked.
     */
    override fun getRoot(): View = root

    /**
     * Each of these casts throws ClassCastException when the root is another layout type.
     */
    fun asLinearLayout() = root as LinearLayout

    fun asConstraintLayout() = root as ConstraintLayout
}
