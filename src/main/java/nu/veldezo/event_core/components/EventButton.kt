/*
 * Primary button built as a horizontal LinearLayout that holds an inflated icon, title and
 * progress indicator. The init block reads styled attributes by index into setText, setTextColor,
 * setIcon, setIconTint and isEnabled, and falls back to theme colors when a value is absent. The
 * enabled state is passed down to the children, and the background tint is rebuilt as an
 * enabled/disabled pair. buttonState drives isLoading and isEnabled.
 */
package nu.veldezo.event_core.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.event2.ThemeColors
import nu.veldezo.lechampion.R
import nu.veldezo.event_core.feature.profile.start_number.ButtonState
import com.google.android.material.color.MaterialColors
import app.extensions.tint
import nu.veldezo.event_core.databinding.ViewEventButtonBinding

/**
 * A themed implementation of a primary button.
 */
class EventButton(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    /**
     * Declared before init so the inflated children exist when init calls setText, setIcon and the
     * tint setters.
     */
    val binding = ViewEventButtonBinding.inflate(LayoutInflater.from(context), this)

    init {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.EventButton, 0, 0)
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        val paddingHorizontal = resources.getDimensionPixelSize(R.dimen.spacing_general)
        setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
        backgroundTintList = ThemeColors.tint

        // Index 1 may hold a string resource or a literal string; any other type leaves the title
        // with its inflated text.
        if (a.hasValue(1)) {
            when (a.getType(1)) {
                TypedValue.TYPE_REFERENCE -> setText(a.getResourceId(1, 0))
                TypedValue.TYPE_STRING -> setText(a.getString(1))
            }
        }

        if (a.hasValue(4)) {
            when (a.getType(4)) {
                // A reference is resolved through ContextCompat, string and inline color values
                // are read with getColor, and any other type leaves the title color unset.
                TypedValue.TYPE_REFERENCE -> setTextColor(
                    ContextCompat.getColor(
                        context, a.getResourceId(4, 0)
                    )
                )
                TypedValue.TYPE_STRING, in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT -> setTextColor(
                    a.getColor(
                        4, 0
                    )
                )
            }
        } else {
            setTextColor(MaterialColors.getColor(this, R.attr.backgroundColor))
        }

        if (a.hasValue(2)) {
            setIcon(a.getResourceId(2, -1))
        }

        if (a.hasValue(3)) {
            // Any value that is not a reference goes straight to getColor, and without the
            // attribute the icon uses the button_text color state list.
            if (a.getType(3) == TypedValue.TYPE_REFERENCE) {
                setIconTint(ContextCompat.getColor(context, a.getResourceId(3, 0)))
            } else {
                setIconTint(a.getColor(3, 0))
            }
        } else {
            setIconTint(ContextCompat.getColorStateList(context, R.color.button_text)!!)
        }

        if (a.hasValue(0)) {
            isEnabled = a.getBoolean(0, true)
        }

    }

    /**
     * Children don't follow the parent's enabled flag on their own, so the icon and title are set
     * here for their state-based tints to follow the button.
     */
    override fun setEnabled(enabled: Boolean) {
        binding.icon.isEnabled = enabled
        binding.title.isEnabled = enabled
        super.setEnabled(enabled)
    }

    override fun setBackgroundTintList(tint: ColorStateList?) {
        if (tint != null) {
            // Only the incoming default color is kept; a list whose default is blue becomes
            // disabled → button_disabled and enabled → blue.
            val tintColor = tint.defaultColor
            val colors = intArrayOf(ContextCompat.getColor(context, R.color.button_disabled), tintColor)
            val states = arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf(android.R.attr.state_enabled))
            super.setBackgroundTintList(ColorStateList(states, colors))
        } else {
            super.setBackgroundTintList(null)
        }
    }

    fun setIconTint(@ColorInt color: Int) {
        binding.icon.imageTintList = color.tint
    }

    fun setIconTint(stateList: ColorStateList) {
        binding.icon.imageTintList = stateList
    }

    fun setText(@StringRes stringRes: Int) {
        setText(context.getString(stringRes))
    }

    fun setText(text: String?) {
        binding.title.text = text
        binding.title.visibility = if (text == null) View.INVISIBLE else View.VISIBLE
    }

    fun setIcon(iconRes: Int?) {
        // A null icon is GONE and takes no space, whereas a null title is only INVISIBLE; the old
        // image stays set until a new resource comes.
        binding.icon.visibility = if (iconRes == null) View.GONE else View.VISIBLE
        iconRes?.also { binding.icon.setImageResource(it) }
    }

    fun setTextColor(@ColorInt color: Int) {
        binding.title.setTextColor(color.tint)
    }

    fun setTextColor(stateList: ColorStateList) {
        binding.title.setTextColor(stateList)
    }

    var iconTint: ColorStateList?
        get() = binding.icon.imageTintList
        /**
         * Renamed on the JVM because the plain setter would clash with setIconTint(ColorStateList)
         * above.
         */
        @JvmName("iconTintValue") set(value) {
            binding.icon.imageTintList = value
        }

    var text: CharSequence?
        get() = binding.title.text
        set(value) = setText(value?.toString())

    /**
     * While loading, the progress stands in for the title and icon and the button takes no clicks.
     */
    var isLoading: Boolean = false
        set(value) {
            field = value
            binding.progress.indeterminateTintList = binding.title.textColors
            binding.progress.visibility = if (value) View.VISIBLE else View.GONE
            binding.title.visibility = if (value) View.INVISIBLE else if (binding.title.text == null) View.INVISIBLE else View.VISIBLE
            // Hidden by alpha, not visibility, so the layout doesn't shift while loading.
            binding.icon.alpha = if (value) 0f else 1f
            // Only clicks are blocked; isEnabled is left alone, so the background keeps its
            // enabled tint.
            isClickable = !value
        }

    /**
     * Loading shows the progress; Regular is the idle, disabled button; Success the enabled one.
     */
    var buttonState: ButtonState = ButtonState.Success()
        set(value) {
            field = value
            isLoading = value is ButtonState.Loading
            // Loading leaves the enabled state as it is; Success enables the button, and every
            // other state, such as Regular, disables it.
            if (value !is ButtonState.Loading) isEnabled = value is ButtonState.Success
        }

}
