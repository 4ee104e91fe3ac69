/*
 * Inflates the alert dialog layout when an instance is built and gathers each expected child view,
 * looked up by ID, into an AlertDialogBinding. A missing view throws during construction, so any
 * instance that exists holds a complete binding. Click listeners are nullable fields for callers
 * to assign.
 */
package app.ui.feedback

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.ranking.binding.AlertDialogBinding
import nu.veldezo.lechampion.R

class AlertDialogViews(val context: Context) {
    val primaryButtonType = 1
    val secondaryButtonType = 2

    var positiveListener: DialogInterface.OnClickListener? = null
    var negativeListener: DialogInterface.OnClickListener? = null
    var neutralListener: DialogInterface.OnClickListener? = null
    var cancelListener: DialogInterface.OnClickListener? = null

    /**
     * The layout is inflated with a null parent and attachToRoot false, so it is not added to any
     * container. Its root must be a LinearLayout, or the cast below throws.
     */
    val binding = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null, false)
        .let { view ->
            // Throws when the layout lacks one of the expected views
            @Suppress("UNCHECKED_CAST")
            fun <T : View> requireChild(id: Int): T {
                // Searches the inflated tree by ID and yields null when the ID is absent.
                val child: View? = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, id)
                // The error message gives the resource name of the missing ID rather than the raw
                // integer.
                return (child ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )) as T
            }

            AlertDialogBinding(
                root = view as LinearLayout,
                button1Button = requireChild(R.id.button_1_button),
                button1LinearLayout = requireChild(R.id.button_1_linear_layout),
                button2Button = requireChild(R.id.button_2_button),
                button2LinearLayout = requireChild(R.id.button_2_linear_layout),
                button3Button = requireChild(R.id.button_3_button),
                button3LinearLayout = requireChild(R.id.button_3_linear_layout),
                buttonContainer = requireChild(R.id.button_container),
                // frame_layout is only checked for presence
                buttonDivider = requireChild<View>(R.id.button_divider)
                    .also { requireChild<FrameLayout>(R.id.frame_layout) },
                messageSpace = requireChild(R.id.message_space),
                messageTextView = requireChild(R.id.message_text_view),
                negativePositiveDividerView = requireChild(R.id.negative_positive_divider_view),
                negativeTextView = requireChild(R.id.negative_text_view),
                positiveTextView = requireChild(R.id.positive_text_view),
                titleMessageContainer = requireChild(R.id.title_message_container),
                titleTextView = requireChild(R.id.title_text_view),
            )
        }
}
