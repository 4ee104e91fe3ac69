/*
 * Cleans up a Snackbar when its view leaves the window: it cancels the scope, which stops any
 * pending auto-hide, and clears both flags.
 */
package app.ui.feedback

import android.view.View
import kotlinx.coroutines.cancel
import logging.Logger

class SnackbarAttachListener(
    private val snackbarView: View,
    private val snackbar: Snackbar,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) = Unit

    override fun onViewDetachedFromWindow(v: View) {
        snackbarView.removeOnAttachStateChangeListener(this)

        Logger.log("DETACHED")
        snackbar.scope.cancel()
        snackbar.isHiding = false
        snackbar.isShowing = false
    }
}
