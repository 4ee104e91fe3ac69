/*
 * Chip-like button with an optional icon and text. Its checked flag only swaps the root's
 * background between the active and inactive drawables. It implements no Checkable and adds no
 * drawable state, so nothing else reacts to being checked.
 */
package nu.veldezo.event_core.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.getResourceIdOrThrow
import androidx.core.view.isVisible
import nu.veldezo.lechampion.R
import app.ui.binding.ToggleTextBinding

/**
 * A themed implementation of a checkable chip.
 */
class FilterButton(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0) {

    /**
     * Inflated without attaching, then added to this layout in init.
     */
    val binding = ToggleTextBinding.inflate(LayoutInflater.from(context), this, false)

    private var checked = false

    init {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.FilterButton, 0, 0)

        addView(binding.root)


        if (a.hasValue(1)) {
            setText(a.getString(1))
        }

        if (a.hasValue(0)) {
            // Throws if index 0 is present but isn't a resource.
            setIcon(a.getResourceIdOrThrow(0))
        }
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        setIcon(ContextCompat.getDrawable(context, iconRes))
    }

    fun setText(@StringRes textRes: Int) {
        setText(context.getString(textRes))
    }

    var text: CharSequence?
        get() = binding.toggleText.text
        set(value) = setText(value?.toString())

    fun setText(text: String?) {
        binding.toggleText.text = text
    }

    fun setIcon(drawable: Drawable?) {
        // A null drawable is ignored, so any earlier icon and its visibility stay as they were.
        drawable?.also {
            binding.toggleIcon.setImageDrawable(drawable)
            binding.toggleIcon.isVisible = true
        }
    }

    /**
     * Nothing in this class calls it, not even on click, so the chip keeps the inflated layout's
     * background until code sets a state.
     */
    fun setChecked(checked: Boolean) {

        if (checked) {
            binding.root.setBackgroundResource(R.drawable.filter_button_active)
        } else {
            binding.root.setBackgroundResource(R.drawable.filter_button_inactive)

        }

        this.checked = checked
    }

    fun getChecked(): Boolean {
        return checked
    }

}
