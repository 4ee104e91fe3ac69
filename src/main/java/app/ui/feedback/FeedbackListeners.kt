package app.ui.feedback

import android.content.DialogInterface

/**
 * A date picker's cancel listener that runs [onCancelled] (if any) when the dialog is cancelled.
 */
class FeedbackCancelListener(private val onCancelled: (() -> Unit)?) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        // With a null callback, a cancel does nothing.
        onCancelled?.invoke()
    }
}

/**
 * A date picker's cancel listener: mode 0 dismisses through [dismiss]; other modes have nothing to
 * undo.
 */
class FeedbackDismissListener(private val dismiss: (() -> Unit)?, private val mode: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        // Any mode but 0, or a null dismiss, leaves the cancel without effect.
        if (mode == 0) dismiss?.invoke()
    }
}
