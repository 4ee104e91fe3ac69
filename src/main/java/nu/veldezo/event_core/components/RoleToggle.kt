/*
 * A checkable control that inflates an icon, a title and a text view, then sets them up from XML
 * attributes and theme colours. The private checked flag is the one source of state. setChecked
 * copies it to every Checkable child and refreshes the drawable state, and onCreateDrawableState
 * adds state_checked so the background and icon tint lists change colour. Clicks go through
 * performClick, which toggles first when toggle-on-click is enabled.
 */
package nu.veldezo.event_core.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.Checkable
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.children
import androidx.core.view.isVisible
import bindings.ToggleRoleBinding
import nu.veldezo.lechampion.R
import nu.veldezo.shared.components.CheckableImageView
import app.event2.ThemeColors
import nu.veldezo.lechampion.R.styleable as Styleable
import app.extensions.colorFromAttr as attrColor

class RoleToggle @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), Checkable {

    /**
     * Holds the three child views found in init; the setters below cast its fields back to their
     * view types.
     */
    private val binding: ToggleRoleBinding

    /**
     * Backs isChecked; only setChecked writes it, so the children and the drawable state stay in
     * step with it.
     */
    private var checked: Boolean = false

    /**
     * Read from styleable index 1 and true by default; when false, a click still reaches listeners
     * but leaves the checked state alone.
     */
    private var toggleOnClick: Boolean = true

    init {
        LayoutInflater.from(context).inflate(R.layout.toggle_role, this)
        // A missing child view fails the same way a generated view binding does
        val icon = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(this, R.id.toggle_icon) as CheckableImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.toggle_icon))
        val text = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(this, R.id.toggle_text) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.toggle_text))
        val title = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(this, R.id.toggle_title) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.toggle_title))
        binding = ToggleRoleBinding(this, icon, text, title, 5)

        // Indices read below: 0 is an icon resource, 3 the title, 2 the text and 1 the
        // toggle-on-click flag.
        val a = context.theme.obtainStyledAttributes(attrs, Styleable.RoleToggle, 0, 0)
        if (a.hasValue(0)) {
            setIcon(a.getResourceId(0, -1))
        }
        if (a.hasValue(3)) {
            // The title may be a string resource or a literal string; any other value type is
            // ignored and the title stays as inflated.
            when (a.getType(3)) {
                TypedValue.TYPE_REFERENCE -> setTitle(a.getResourceId(3, 0))
                TypedValue.TYPE_STRING -> setTitle(a.getString(3))
            }
        }
        if (a.hasValue(2)) {
            setText(a.getString(2))
        }
        toggleOnClick = a.getBoolean(1, true)

        background = context.getDrawable(R.drawable.toggle_role_background)
        // One spacing dimension pads all four sides.
        resources.getDimensionPixelSize(R.dimen.spacing_general).also {
            setPadding(it, it, it, it)
        }
        isClickable = true
        isFocusable = true

        // Setup state lists
        val colorStates = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf()
        )
        // ColorStateList takes the first state set that matches, in order, and pairs each set with
        // the colour at the same index. A checked view gets the theme state colour and an
        // unchecked one gets colorOnBackground.
        val colors = intArrayOf(
            ThemeColors.stateColor(),
            attrColor(R.attr.colorOnBackground),
            ThemeColors.stateColor(),
            attrColor(R.attr.colorOnBackground)
        )
        // The background uses the same state order, with color_on_background_12 when unchecked.
        val backgroundColors = intArrayOf(
            ThemeColors.stateColor(),
            context.getColor(R.color.color_on_background_12),
            ThemeColors.stateColor(),
            context.getColor(R.color.color_on_background_12)
        )
        val colorStateList = ColorStateList(colorStates, colors)
        val backgroundColorStateList = ColorStateList(colorStates, backgroundColors)

        (binding.toggleIcon as CheckableImageView).imageTintList = colorStateList
        // Because both tints are state lists, refreshDrawableState alone recolours them, and no
        // colour is set on each toggle.
        backgroundTintList = backgroundColorStateList
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so mergeDrawableStates has room for state_checked; without it
        // the merge would need more space than the array has.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }

    override fun performClick(): Boolean {
        // Toggling before super.performClick lets click listeners read the new isChecked value.
        if (toggleOnClick) toggle()
        return super.performClick()
    }

    override fun setChecked(checked: Boolean) {
        // Setting the current value again does nothing. Otherwise each Checkable child, such as
        // the icon, is given the same state so its own tint follows.
        if (this.checked != checked) {
            this.checked = checked
            this.children.filterIsInstance<Checkable>().forEach {
                it.isChecked = checked
            }
            refreshDrawableState()
        }
    }

    fun setIcon(@DrawableRes resId: Int) {
        setIcon(context.getDrawable(resId))
    }

    fun setText(@StringRes resId: Int) {
        setText(context.getString(resId))
    }

    fun setTitle(@StringRes resId: Int) {
        setTitle(context.getString(resId))
    }

    /**
     * The setter stores the string form of the value; null clears the text.
     */
    var text: CharSequence?
        get() = (binding.toggleText as TextView).text
        set(value) = setText(value?.toString())

    fun setText(text: String?) {
        (binding.toggleText as TextView).text = text
    }

    fun setTitle(title: String?) {
        (binding.toggleTitle as TextView).text = title
    }

    /**
     * This also makes the icon view visible, so passing any drawable, null included, shows it.
     */
    fun setIcon(image: Drawable?) {
        (binding.toggleIcon as CheckableImageView).setImageDrawable(image)
        (binding.toggleIcon as CheckableImageView).isVisible = true
    }

    override fun isChecked(): Boolean {
        return this.checked
    }

    override fun toggle() {
        setChecked(!checked)
    }

    companion object {
        /**
         * Merged in by onCreateDrawableState; the array is shared, so callers must not modify it.
         */
        val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }

}
