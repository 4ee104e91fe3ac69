/*
 * View binding for the alert dialog layout: the root plus every button, divider, spacer and text
 * view, exposed as typed fields so callers reach the views without casting them.
 */
package app.ranking.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of alert_dialog, built by AlertDialogViews from the views it looks up. */
class AlertDialogBinding(
    private val root: LinearLayout,
    val button1Button: TextView,
    val button1LinearLayout: LinearLayout,
    val button2Button: TextView,
    val button2LinearLayout: LinearLayout,
    val button3Button: TextView,
    val button3LinearLayout: LinearLayout,
    val buttonContainer: LinearLayout,
    val buttonDivider: View,
    val messageSpace: Space,
    val messageTextView: TextView,
    val negativePositiveDividerView: View,
    val negativeTextView: TextView,
    val positiveTextView: TextView,
    val titleMessageContainer: LinearLayout,
    val titleTextView: TextView,
) : ViewBinding {
    /**
     * The return type is narrowed to LinearLayout, so callers can use the root as a layout without
     * a cast.
     */
    override fun getRoot(): LinearLayout = root
}
