/*
 * Checkable toggle made of an icon and text on a filled background, with colors chosen by the
 * checked drawable state. setChecked stores the flag, passes it to Checkable children and
 * refreshes the drawable state. onCreateDrawableState adds state_checked to that state, so the
 * tints switch. Clicks toggle first when toggleOnClick is set.
 */
package nu.veldezo.event_core.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Checkable
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import nu.veldezo.lechampion.R
import com.google.android.material.color.MaterialColors
import app.ui.binding.ToggleFilledBinding
import app.event2.ThemeColors

class FilledToggle(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0), Checkable {

    private var checked = false
    /**
     * Initialized before init, which calls setIcon and setText on it.
     */
    private val binding = ToggleFilledBinding.inflate(LayoutInflater.from(context), this)
    /**
     * When false, clicks still reach listeners, but the checked state changes only through code.
     */
    var toggleOnClick = true

    init {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.FilledToggle, 0, 0)

        if (a.hasValue(0)) {
            setIcon(a.getResourceId(0, -1))
        }

        if (a.hasValue(2)) {
            setText(a.getString(2))
        }

        // Read even when absent, and then defaults to true.
        toggleOnClick = a.getBoolean(1, true)

        background = ContextCompat.getDrawable(context, R.drawable.toggle_filled_background)

        isClickable = true
        isFocusable = true

        // Entries are matched in order, so a checked toggle draws its icon and text in
        // backgroundColor and an unchecked one in the accent color.
        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf()
            ),
            intArrayOf(
                MaterialColors.getColor(this, R.attr.backgroundColor),
                ThemeColors.accentColor(),
                MaterialColors.getColor(this, R.attr.backgroundColor),
                ThemeColors.accentColor()
            )
        )

        binding.toggleIcon.imageTintList = colorStateList
        binding.toggleText.setTextColor(colorStateList)

        // MULTIPLY blends the accent into the toggle_filled_background drawable instead of
        // replacing its colors.
        backgroundTintMode = PorterDuff.Mode.MULTIPLY
        backgroundTintList = ColorStateList.valueOf(ThemeColors.accentColor())

    }

    companion object {
        val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Add the checked state if we're checked.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }

    override fun performClick(): Boolean {
        if (toggleOnClick) {
            // The toggle runs before super.performClick, so click listeners already see the new
            // state.
            toggle()
        }

        return super.performClick()
    }

    override fun setChecked(value: Boolean) {
        // A call with the current value returns early, leaving children and the drawable state
        // untouched.
        if (checked != value) {
            checked = value
            val checkableViews = children.filterIsInstance<Checkable>()
            for (view in checkableViews) {
                view.isChecked = value
            }
            // Without this, onCreateDrawableState is not rerun and the tints keep the old state.
            refreshDrawableState()
        }
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun toggle() {
        isChecked = !isChecked
    }


    fun setIcon(@DrawableRes iconRes: Int) {
        setIcon(ContextCompat.getDrawable(context, iconRes))
    }

    fun setText(@StringRes textRes: Int) {
        setText(context.getString(textRes))
    }

    fun setText(text: String?) {
        binding.toggleText.text = text
    }

    fun setIcon(drawable: Drawable?) {
        binding.toggleIcon.setImageDrawable(drawable)
        // Shows the icon view even for a null drawable.
        binding.toggleIcon.isVisible = true
    }


}
