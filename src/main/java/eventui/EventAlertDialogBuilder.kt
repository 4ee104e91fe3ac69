/*
 * Builds an app-styled AlertDialog from a custom layout, with an optional title, message and icon,
 * and up to four buttons. The constructor inflates the layout once, resolves each required view
 * into a binding and tints the buttons with the theme's primary color. The setters then change
 * texts, visibilities and stored listeners on that same binding and return the builder for
 * chaining. create wraps the bound root in a non-cancelable AlertDialog and wires each button to
 * call its stored listener with a fixed index and then dismiss. Click handlers read the listener
 * fields at click time, so a listener set after create still takes effect.
 */
package eventui

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout

import app.ui.binding.EventAlertDialogBinding

import app.event2.ThemeColors

import nu.veldezo.lechampion.R

import androidx.core.content.ContextCompat

class EventAlertDialogBuilder(val context: Context) {

    val buttonCount = 1

    // Inflated view binding
    val binding: EventAlertDialogBinding

    // Click listeners
    var firstButtonListener: DialogInterface.OnClickListener? = null
    /**
     * Invoked with index 1 when button2Button is clicked; while null, the click only dismisses.
     */
    var secondButtonListener: DialogInterface.OnClickListener? = null
    /**
     * Shared by button3Button and the negative text view, which both report index 2.
     */
    var thirdButtonListener: DialogInterface.OnClickListener? = null
    /**
     * Invoked with index 3 from the positive text view.
     */
    var fourthButtonListener: DialogInterface.OnClickListener? = null

    init {
        // Inflated without a parent; create later hands this root to the dialog through setView.
        val view = LayoutInflater.from(context).inflate(R.layout.event_alert_dialog, null, false)

        // Fails on the first view missing from the layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup casts to the expected widget type and fails through missingView when the ID
        // is absent. A layout change therefore fails at construction rather than later as a null,
        // and a view of the wrong type fails the cast.
        val button1Button = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.button_1_button) as TextView? ?: missingView(R.id.button_1_button)
        val button1LinearLayout = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.button_1_linear_layout) as LinearLayout?
            ?: missingView(R.id.button_1_linear_layout)
        val button2Button = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.button_2_button) as TextView? ?: missingView(R.id.button_2_button)
        val button2LinearLayout = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.button_2_linear_layout) as LinearLayout?
            ?: missingView(R.id.button_2_linear_layout)
        val button3Button = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.button_3_button) as TextView? ?: missingView(R.id.button_3_button)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.button_3_linear_layout) as LinearLayout? ?: missingView(R.id.button_3_linear_layout)
        val buttonContainer = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.button_container) as LinearLayout?
            ?: missingView(R.id.button_container)
        val buttonDivider = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.button_divider) as View? ?: missingView(R.id.button_divider)
        val frameLayout = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.frame_layout) as FrameLayout? ?: missingView(R.id.frame_layout)
        val messageSpace = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.message_space) as Space? ?: missingView(R.id.message_space)
        val messageTextView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.message_text_view) as TextView?
            ?: missingView(R.id.message_text_view)
        val negativePositiveDividerView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.negative_positive_divider_view) as View?
            ?: missingView(R.id.negative_positive_divider_view)
        val negativeTextView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.negative_text_view) as TextView?
            ?: missingView(R.id.negative_text_view)
        val positiveTextView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.positive_text_view) as TextView?
            ?: missingView(R.id.positive_text_view)
        val titleMessageContainer = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.title_message_container) as LinearLayout?
            ?: missingView(R.id.title_message_container)
        val titleTextView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.title_text_view) as TextView? ?: missingView(R.id.title_text_view)

        // The root is cast to LinearLayout, so the layout's top-level element must be one. The
        // argument order must match the binding's constructor.
        binding = EventAlertDialogBinding(
            view as LinearLayout, button1Button, button1LinearLayout, button2Button, button2LinearLayout,
            button3Button, buttonContainer, buttonDivider, frameLayout, messageSpace, messageTextView,
            negativePositiveDividerView, negativeTextView, positiveTextView, titleMessageContainer, titleTextView
        )
        // Only these four texts get the primary color; the negative text view keeps the color from
        // its layout.
        button1Button.setTextColor(ThemeColors.primaryColor())
        button2Button.setTextColor(ThemeColors.primaryColor())
        button3Button.setTextColor(ThemeColors.primaryColor())
        positiveTextView.setTextColor(ThemeColors.primaryColor())
    }

    /**
     * Set the title
     */
    fun setTitle(textRes: Int): EventAlertDialogBuilder {
        binding.titleTextView.text = context.getString(textRes)
        // Either setTitle or setMessage shows the shared container, so a message still appears
        // without a title.
        binding.titleMessageContainer.visibility = View.VISIBLE
        binding.titleTextView.visibility = View.VISIBLE
        return this
    }

    /**
     * Set the message
     */
    fun setMessage(textRes: Int): EventAlertDialogBuilder {
        binding.messageTextView.text = context.getString(textRes)
        binding.titleMessageContainer.visibility = View.VISIBLE
        binding.messageTextView.visibility = View.VISIBLE
        return this
    }

    /**
     * Set an icon
     */
    fun setIcon(iconRes: Int, iconTint: Int? = null): EventAlertDialogBuilder {
        // Each call inflates a fresh icon layout.
        val view = LayoutInflater.from(context).inflate(R.layout.event_alert_dialog_icon, null, false)

        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val background = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.background) as View? ?: missingView(R.id.background)
        val iconImageView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.iconImageView) as ImageView? ?: missingView(R.id.iconImageView)
        // The icon layout's root must be a CoordinatorLayout, or this cast throws.
        val root = view as CoordinatorLayout
        background.backgroundTintList = ThemeColors.primaryColorList()
        iconImageView.imageTintList = ThemeColors.primaryColorList()
        iconImageView.setImageDrawable(ContextCompat.getDrawable(context, iconRes))
        // A non-null iconTint overrides only the icon's primary tint, so setIcon(res, Color.RED)
        // gives a red icon on a primary-colored background.
        iconTint?.let { iconImageView.imageTintList = ColorStateList.valueOf(iconTint) }
        // Clearing the frame first means repeated setIcon calls leave exactly one icon instead of
        // stacking them.
        binding.frameLayout.removeAllViews()
        binding.frameLayout.addView(root)
        return this
    }

    fun setFirstButton(textRes: Int, listener: DialogInterface.OnClickListener?): EventAlertDialogBuilder {
        val text = context.getString(textRes)
        // Either stacked button hides messageSpace, so it stays visible only when neither
        // setFirstButton nor setSecondButton has been called.
        binding.messageSpace.visibility = View.GONE
        binding.button1LinearLayout.visibility = View.VISIBLE
        binding.button1Button.text = text
        // Only stored here; create attaches it to button1Button with index 0.
        firstButtonListener = listener
        return this
    }

    fun setSecondButton(textRes: Int, listener: DialogInterface.OnClickListener?): EventAlertDialogBuilder {
        val text = context.getString(textRes)
        binding.messageSpace.visibility = View.GONE
        binding.button2LinearLayout.visibility = View.VISIBLE
        binding.button2Button.text = text
        secondButtonListener = listener
        return this
    }

    /**
     * Set a third button
     */
    fun setThirdButton(text: CharSequence, listener: DialogInterface.OnClickListener? = null): EventAlertDialogBuilder {
        // The third button is the negative text view in the bottom row, not button3Button,
        // although both share thirdButtonListener in create.
        binding.negativeTextView.text = text
        binding.buttonDivider.visibility = View.VISIBLE
        binding.buttonContainer.visibility = View.VISIBLE
        binding.negativeTextView.visibility = View.VISIBLE
        // The divider between the negative and positive views appears only once both are shown,
        // whichever setter runs second. For example, setFourthButton followed by setThirdButton
        // turns it on here.
        if (binding.positiveTextView.visibility == View.VISIBLE){
            binding.negativePositiveDividerView.visibility = View.VISIBLE
        }
        thirdButtonListener = listener
        return this
    }

    /**
     * Passes no listener, so the default null replaces any listener set by an earlier
     * setThirdButton call.
     */
    fun setThirdButtonText(textRes: Int): EventAlertDialogBuilder {
        return setThirdButton(text = context.getString(textRes))
    }

    /**
     * Sets both the text, from a string resource, and the listener.
     */
    fun setThirdButtonListener(textRes: Int, listener: DialogInterface.OnClickListener?): EventAlertDialogBuilder {
        return setThirdButton(text = context.getString(textRes), listener = listener)
    }

    /**
     * Set a fourth button
     */
    fun setFourthButton(textRes: Int, listener: DialogInterface.OnClickListener?): EventAlertDialogBuilder {
        // Fourth button maps to the positive text view, mirroring setThirdButton.
        binding.positiveTextView.text = context.getString(textRes)
        binding.buttonDivider.visibility = View.VISIBLE
        binding.buttonContainer.visibility = View.VISIBLE
        binding.positiveTextView.visibility = View.VISIBLE
        if (binding.negativeTextView.visibility == View.VISIBLE){
            binding.negativePositiveDividerView.visibility = View.VISIBLE
        }
        fourthButtonListener = listener
        return this
    }

    /**
     * Create the dialog
     */
    fun create(): AlertDialog {
        // Only the custom view is set, so all title, message and button content comes from the
        // binding.
        val builder = AlertDialog.Builder(context, R.style.EventTheme_AlertDialog)
        builder.setView(binding.rootView)
        // Back presses and outside touches do not close the dialog; the click handlers below
        // dismiss it.
        builder.setCancelable(false)
        val dialog = builder.create()
        // Handlers are attached even to hidden buttons. Each calls its listener with a fixed index
        // from 0 to 3 and then dismisses, so the listener runs while the dialog is still showing.
        binding.button1Button.setOnClickListener {
            firstButtonListener?.onClick(dialog, 0)
            dialog.dismiss()
        }
        binding.button2Button.setOnClickListener {
            secondButtonListener?.onClick(dialog, 1)
            dialog.dismiss()
        }
        binding.button3Button.setOnClickListener {
            thirdButtonListener?.onClick(dialog, 2)
            dialog.dismiss()
        }
        // Same listener and index as button3Button, so the index alone does not tell a listener
        // which of the two was clicked.
        binding.negativeTextView.setOnClickListener {
            thirdButtonListener?.onClick(dialog, 2)
            dialog.dismiss()
        }
        binding.positiveTextView.setOnClickListener {
            fourthButtonListener?.onClick(dialog, 3)
            dialog.dismiss()
        }

        return dialog
    }

    /**
     * Create and show the dialog
     */
    fun show(): AlertDialog {
        // The returned dialog is already showing.
        return create().apply {
            show()
        }
    }
}
