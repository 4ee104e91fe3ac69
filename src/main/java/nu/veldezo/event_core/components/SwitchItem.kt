/*
 * A settings row with a title, a Material switch and a divider, inflated and set up from XML
 * attributes in init. setSwitchColor builds checked and unchecked tint lists for the thumb and the
 * track from one colour. setTitle hides the title but keeps its space when given null.
 * Check-change listeners are wrapped onto the inner switch and also stored, so
 * getCheckedChangeListener can return them, and the companion's setSwitchChecked drives the switch
 * from outside.
 */
package nu.veldezo.event_core.components

import android.animation.LayoutTransition
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import bindings.MergedBinding
import com.google.android.material.switchmaterial.SwitchMaterial
import graphics.withAlpha
import nu.veldezo.lechampion.R
import nu.veldezo.lechampion.R.styleable as Styleable
import app.extensions.colorFromAttr as attrColor

class SwitchItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding: MergedBinding

    // region Color functions

    private fun setThumbColors(@ColorInt color: Int) {

        // A checked thumb takes the given colour, and an unchecked one falls back to the theme's
        // colorOnBackground.
        val colorStates = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )

        val colors = intArrayOf(
            color,
            binding.root.attrColor(R.attr.colorOnBackground)
        )

        val colorStateList = ColorStateList(colorStates, colors)

        (binding.primaryView as SwitchMaterial).thumbTintList = colorStateList
    }

    private fun setTrackColors(@ColorInt color: Int) {

        val colorStates = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )

        // When checked, the track uses the colour at alpha 130; when unchecked, it uses
        // color_on_background_12.
        val colors = intArrayOf(
            color.withAlpha(130),
            binding.root.context.getColor(R.color.color_on_background_12)
        )

        val colorStateList = ColorStateList(colorStates, colors)

        (binding.primaryView as SwitchMaterial).trackTintList = colorStateList
    }

    // endregion

    private var onCheckedChangeListener: ((View, Boolean) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.item_switch, this)
        // A missing child view fails the same way a generated view binding does
        val divider = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(this, R.id.divider) as View?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.divider))
        val title = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(this, R.id.title) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.title))
        val toggle = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(this, R.id.toggle) as SwitchMaterial?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.toggle))
        binding = MergedBinding(this, divider, title, toggle, 6)

        val a = context.obtainStyledAttributes(attrs, Styleable.SwitchItem)

        // Animates later layout changes in this row, such as the title turning invisible.
        layoutTransition = LayoutTransition()

        // The title at index 2 may be a string resource or a literal string; any other value type
        // is ignored.
        if (a.hasValue(2)) {
            when (a.getType(2)) {
                TypedValue.TYPE_REFERENCE -> setTitle(a.getResourceId(2, 0))
                TypedValue.TYPE_STRING -> setTitle(a.getString(2))
            }
        }

        if (a.hasValue(0)) {
            // Index 0 colours the thumb and the track. DEFAULT_INT is only the fallback getColor
            // requires, since hasValue has already been checked.
            setSwitchColor(a.getColor(0, DEFAULT_INT))
        }

        // The divider is shown unless index 1 is set to false.
        divider.isVisible = a.getBoolean(1, true)

        // Recycled after the last read, so the array must not be used past this point.
        a.recycle()
    }

    fun setOnCheckedChangeListener(listener: ((View, Boolean) -> Unit)?) {
        onCheckedChangeListener = listener
        (binding.primaryView as SwitchMaterial).setOnCheckedChangeListener(listener?.let {
            object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
                    listener(view, isChecked)
                }
            }
        })
    }

    /** The listener set with setOnCheckedChangeListener. */
    fun getCheckedChangeListener(): ((View, Boolean) -> Unit)? = onCheckedChangeListener

    /**
     * Each call rebuilds both tint lists, so the newest colour fully replaces earlier ones.
     */
    fun setSwitchColor(@ColorInt color: Int) {
        setThumbColors(color)
        setTrackColors(color)
    }

    fun setTitle(@StringRes resId: Int) {
        setTitle(context.getString(resId))
    }

    /**
     * isInvisible keeps the title's space, so a null title does not shift the switch. An empty
     * string still shows the view.
     */
    fun setTitle(title: String?) {
        (binding.labelView as TextView).text = title
        (binding.labelView as TextView).isInvisible = title == null
    }

    companion object {

        const val DEFAULT_INT = 0

        /**
         * Inside the class, the companion can reach the private binding. Setting isChecked fires
         * the registered listener whenever the value actually changes, the same as a user toggle.
         */
        fun setSwitchChecked(item: SwitchItem, checked: Boolean) {
            (item.binding.primaryView as SwitchMaterial).isChecked = checked
        }
    }
}
