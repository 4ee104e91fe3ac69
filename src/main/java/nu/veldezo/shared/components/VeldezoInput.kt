/*
 * A labeled text field built by nesting the veldezo_input layout inside this vertical
 * LinearLayout, binding its child views and applying the VeldezoInput XML attributes during
 * construction. Most setters forward to the inner EditText or toggle the visibility of the title,
 * error, icon and clear views, so callers never need the EditText directly. An error shows a
 * tinted validation background together with the message. Once clearable is enabled, a text
 * watcher swaps the right-side icon for a clear icon while text is present. The editText and
 * iconImageView properties are only assigned in onFinishInflate, whereas binding is ready as soon
 * as the constructor returns.
 */
package nu.veldezo.shared.components

import android.animation.LayoutTransition
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible

import nu.veldezo.event_core.databinding.VeldezoInputBinding

import com.google.android.material.color.MaterialColors

import app.extensions.dpToPx

import nu.veldezo.lechampion.R

import app.ui.feedback.DebouncedTextWatcher

open class VeldezoInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
    ) : LinearLayout(context, attrs, defStyle) {

    /**
     * Becomes true on the first call to setText, including the text attribute applied during
     * construction and a tap on the clear icon, and is never reset here.
     */
    var initialized: Boolean = false
    /**
     * Lets setClearable return early on a repeated value, so the shared text watcher is never
     * added twice.
     */
    private var clearable: Boolean = false
    @JvmField var invalidated: Boolean = false
    private var onDelayedAfterTextChangedListener: (() -> Unit)? = null
    /**
     * Ensures only one debounced watcher is attached however often the delayed listener is
     * replaced.
     */
    private var delayedListenerAttached: Boolean = false
    lateinit var editText: EditText
    lateinit var iconImageView: ImageView
    @JvmField
    val binding: VeldezoInputBinding
    private val handler: Handler

    init {

        handler = Handler()
        // Inflated without attaching and then added, so the inflated LinearLayout becomes the
        // first child of this view.
        val view = LayoutInflater.from(context).inflate(R.layout.veldezo_input, this, false)
        addView(view)

        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.VeldezoInput, 0, 0)
        val bindingResources: MutableList<Int> = ArrayList()

        orientation = VERTICAL

        // Every child view is required; the first missing one is reported by its resource name
        fun missingView(id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val clearIconView = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.clear_icon_image_view)
            ?: throw missingView(R.id.clear_icon_image_view)
        val editTextView = androidx.viewbinding.ViewBindings.findChildViewById<EditText>(view, R.id.editText)
            ?: throw missingView(R.id.editText)
        val errorTextView = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.errorTextView)
            ?: throw missingView(R.id.errorTextView)
        val iconView = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.iconImageView)
            ?: throw missingView(R.id.iconImageView)
        val infoButton = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.info_button)
            ?: throw missingView(R.id.info_button)
        val titleContainer = androidx.viewbinding.ViewBindings.findChildViewById<LinearLayout>(view, R.id.titleContainer)
            ?: throw missingView(R.id.titleContainer)
        val titleTextView = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.titleTextView)
            ?: throw missingView(R.id.titleTextView)
        val validationBackground = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.validationBackground)
            ?: throw missingView(R.id.validationBackground)
        val validationContainer = androidx.viewbinding.ViewBindings.findChildViewById<FrameLayout>(view, R.id.validation_container)
            ?: throw missingView(R.id.validation_container)
        val rootLayout = view as LinearLayout

        binding = VeldezoInputBinding(
            rootLayout,
            clearIconView,
            editTextView,
            errorTextView,
            iconView,
            infoButton,
            titleContainer,
            titleTextView,
            validationBackground,
            validationContainer
        )

        // The numbers are indices into the VeldezoInput styleable array, so they must follow
        // the order of the attributes declared there.
        binding.run {
            // Each instance gets a fresh id, so several inputs in one hierarchy do not share the
            // layout's id for their EditText, which would mix up their saved state.
            editText.id = View.generateViewId()
            if (a.hasValue(11)) setTitle(
                a.getString(11)
            )
            // Like the other optional attributes, this is only applied when present, so the
            // layout's own setting stays otherwise.
            if (a.hasValue(7)) infoButton.isVisible =
                a.getBoolean(7, false)
            if (a.hasValue(2)) setError(
                a.getString(2).orEmpty()
            )
            setEditTextStyle(
                a.getBoolean(9, true)
            )

            if (a.hasValue(3)) setEditTextFocusable(
                a.getBoolean(3, false)
            )
            if (a.hasValue(5)) setIcon(
                a.getDrawable(5)
            )
            if (a.hasValue(4)) setHint(
                a.getString(4)
            )
            if (a.hasValue(10)) setText(
                a.getString(10)
            )
            if (a.hasValue(6)) editText.setImeOptions(
                a.getInt(6, 0)
            )
            if (a.hasValue(8)) setInputType(
                a.getInt(8, 0)
            )
            // A colour given as a resource reference is resolved through ContextCompat; a literal
            // colour is read directly, falling back to the theme's inputTextColor.
            if (a.hasValue(0)) if (a.getType(
                    0
                ) == TypedValue.TYPE_REFERENCE
            ) {
                val resId =
                    a.getResourceId(0, 0)
                setTextColor(ContextCompat.getColor(context, resId))
            } else {
                setTextColor(
                    a.getColor(
                        0, MaterialColors.getColor(this@VeldezoInput, R.attr.inputTextColor)
                    )
                )
            }
            // An alpha of 130 out of 255 makes the selection highlight about 51% opaque in the
            // input text colour.
            editText.highlightColor = ColorUtils.setAlphaComponent(
                MaterialColors.getColor(rootLayout, R.attr.inputTextColor),
                130
            )
        }
    }

    final override fun onFinishInflate() {
        super.onFinishInflate()
        editText = binding.editText
        iconImageView = binding.iconImageView

        // The container must already carry a LayoutTransition, because it is used without a null
        // check; enabling CHANGING animates size changes when the error appears or disappears.
        binding.validationContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }

    fun setClearable(enable: Boolean) {
        if (clearable == enable) return
        clearable = enable

        // Icon visibility only changes on the next edit, since the watcher does not run when it is
        // added.
        if (clearable) {
            binding.clearIconImageView.setOnClickListener {
                setText("")
            }
            binding.editText.addTextChangedListener(textWatcher)
        } else {
            binding.clearIconImageView.setOnClickListener {}
            binding.editText.removeTextChangedListener(textWatcher)
        }
    }

    fun setError(@StringRes error: Int?) {
        // A null resource maps to an empty string, which hides the error.
        setError(error?.let { context.getString(it) }.orEmpty())
    }

    fun setHint(@StringRes hint: Int) {
        setHint(context.getString(hint))
    }

    fun setIcon(@DrawableRes icon: Int) {
        setIcon(ContextCompat.getDrawable(context, icon))
    }

    /**
     * The same tint goes to both the right-side icon and the clear icon, so they match when the
     * watcher swaps them.
     */
    fun setIconTint(@ColorInt tint: Int) {
        binding.run {
            iconImageView.imageTintList = ColorStateList.valueOf(tint)
            clearIconImageView.imageTintList = ColorStateList.valueOf(tint)
        }
    }

    /**
     * When a text password variation is set, the field uses the visible-password type and is
     * masked by a transformation method instead. This lets the icon reveal or hide the text
     * without changing the input type.
     */
    fun setInputType(type: Int) {
        binding.editText.run {
            val variation = type and InputType.TYPE_MASK_VARIATION
            // Only the variation bits are compared, so TYPE_CLASS_TEXT or
            // TYPE_TEXT_VARIATION_PASSWORD (0x81) masks to 0x80 and takes the password branch.
            if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
                variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
            ) {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                // Setting an icon also widens the right padding to make room for the reveal
                // toggle.
                setIcon(R.drawable.ic_view)
                binding.iconImageView.setOnClickListener {
                    // Toggles between a hidden and a readable password
                    binding.editText.transformationMethod =
                        if (binding.editText.transformationMethod is PasswordTransformationMethod) null
                        else PasswordTransformationMethod.getInstance()
                }
                // setSingleLine installs its own single-line transformation, so the password mask
                // must be set after it or the text would show unmasked.
                binding.editText.setSingleLine(true)
                binding.editText.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                // Other types are applied unchanged and leave the icon and its click listener as
                // they were.
                inputType = type
            }
        }
    }

    fun setOnDelayedAfterTextChangedListener(listener: () -> Unit) {
        // Later calls only replace this field; the runnable below reads it each time it runs.
        onDelayedAfterTextChangedListener = listener
        if (!delayedListenerAttached) {
            delayedListenerAttached = true

            // Calls whichever listener is set at the time the watcher runs it
            val runnable = Runnable { onDelayedAfterTextChangedListener?.invoke() }
            // The watcher gets this view and the runnable, and it is added only once, so repeated
            // calls never stack watchers.
            binding.editText.addTextChangedListener(
                DebouncedTextWatcher(this, runnable)
            )
        }
    }

    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        super.setOnFocusChangeListener(l)
        // The same listener is registered on both the container and the inner EditText, so it can
        // be called with either view.
        binding.editText.onFocusChangeListener = l
    }

    fun setText(@StringRes text: Int) {
        setText(context.getString(text))
    }

    fun setTitle(@StringRes title: Int) {
        setTitle(context.getString(title))
    }

    private fun setEditTextFocusable(focusable: Boolean) {
        binding.editText.isFocusable = focusable
    }

    private fun setEditTextStyle(isEditable: Boolean) {
        binding.editText.run {
            if (!isEditable) return
        }
    }

    fun getHint(): String {
        // A missing hint is returned as an empty string.
        return binding.editText.hint?.toString().orEmpty()
    }

    fun getIcon(): Drawable? {
        return binding.iconImageView.drawable
    }

    fun getText(): String {
        return binding.editText.text.toString()
    }

    final override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        // Focus requests on the component go to the inner EditText, and its result is returned.
        return binding.editText.requestFocus(direction, previouslyFocusedRect)
    }

    fun setErrorBackgroundColor(@ColorInt color: Int) {
        // Only the tint of the validation background changes; its visibility still follows
        // setError.
        binding.validationBackground.imageTintList = ColorStateList.valueOf(color)
    }

    fun setHighlightColor(@ColorInt color: Int) {
        // The alpha of the given colour is replaced by 130, matching the highlight set during
        // construction.
        binding.editText.highlightColor = ColorUtils.setAlphaComponent(color, 130)
    }

    fun setImeOptions(options: Int) {
        binding.editText.imeOptions = options
    }

    fun setInfoOnClickListener(fn: () -> Unit) {
        binding.infoButton.setOnClickListener { fn() }
    }

    fun setMaxLength(length: Int) {
        // Replaces all existing input filters with a single length filter.
        binding.editText.filters = arrayOf(InputFilter.LengthFilter(length))
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Only the inner EditText receives the listener; the container itself keeps no click
        // listener.
        binding.editText.setOnClickListener(l)
    }

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        binding.editText.setOnEditorActionListener(listener)
    }

    fun setSelection(index: Int) {
        // The index must lie between 0 and the current text length, or EditText throws.
        binding.editText.setSelection(index)
    }

    fun setTextColor(@ColorInt color: Int) {
        binding.editText.setTextColor(color)
    }

    fun setTypeFace(typeface: Typeface) {
        binding.editText.setTypeface(typeface)
    }

    fun setError(error: String?) {
        binding.run {
            // Null and empty are treated alike: both hide the background and the message.
            validationBackground.isVisible = !error.isNullOrEmpty()
            errorTextView.isVisible = !error.isNullOrEmpty()
            errorTextView.text = error
        }
    }

    fun setHint(hint: String?) {
        binding.editText.hint = hint
    }

    fun setText(text: String?) {
        binding.run {
            editText.setText(text)
            // Set after the text, so an attached watcher has already run by the time initialized
            // turns true.
            initialized = true
        }
    }

    fun setTitle(title: String?) {
        binding.run {
            titleTextView.text = title
            // A null or empty title hides the whole title row, not just its text.
            titleContainer.isVisible = !title.isNullOrEmpty()
        }
    }

    fun setIcon(icon: Drawable?) {
        if (icon == null) {
            // With no icon the text is inset 20 on both sides; top and bottom padding are forced
            // to 0, overriding any set in the layout.
            binding.editText.setPadding(
                /* left = */ dpToPx(20),
                /* top = */ 0,
                /* right = */ dpToPx(20),
                /* bottom = */ 0
            )
        } else {
            // The right inset grows from 20 to 60 so typed text does not run under the icon.
            binding.editText.setPadding(
                /* left = */ dpToPx(20),
                /* top = */ 0,
                /* right = */ dpToPx(60),
                /* bottom = */ 0
            )
        }

        // A null drawable clears the image, matching the narrower padding set above.
        binding.iconImageView.setImageDrawable(icon)
    }

    /**
     * The shown error; null or empty hides it.
     */
    var error: CharSequence?
        @JvmName("getErrorText") get() = binding.errorTextView.text?.takeIf { binding.errorTextView.isVisible }
        /**
         * Reading gives null while the error view is hidden, even if old text remains in it;
         * writing goes through setError(String?).
         */
        @JvmName("setErrorText") set(value) = setError(value?.toString())

    var text: CharSequence?
        @JvmName("getTextValue") get() = getText()
        /**
         * The renamed accessors avoid a JVM clash with getText(), which has the same name and no
         * parameters.
         */
        @JvmName("setTextValue") set(value) = setText(value?.toString())

    fun clearError() {
        // The cast selects the String overload, since a bare null would match both setError(Int?)
        // and setError(String?).
        setError(null as String?)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Initialized only after the init block has run, so it must not be referenced from init;
     * setClearable adds and removes this same instance.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // no-op
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // no-op
        }

        override fun afterTextChanged(s: Editable?) {
            // An empty field shows only the right-side icon and a non-empty one only the clear
            // icon; typing "a" hides the icon and reveals the clear button.
            val isTextEmpty: Boolean = getText().isEmpty()

            // Show the clear icon image view if the text is not empty, hide otherwise
            binding.clearIconImageView.isVisible = !isTextEmpty

            // Hide the icon image view if the text is not empty, show otherwise
            binding.iconImageView.isVisible = isTextEmpty
        }
    }
}
