/*
 * Builds the binding for the shortcut detail bottom sheet layout from an inflated root view. The
 * single invoke looks up seven child views by ID in a fixed order, throws on the first one that is
 * absent, and then wraps the root and all seven in FragmentShortcutDetailBottomSheetBinding. The
 * detail fragment passes this object to its viewBinding delegate, so the layout must keep every
 * one of these IDs and its root must stay a NestedScrollView.
 */
package nu.veldezo.event_core.feature.shortcut

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import nu.veldezo.event_core.components.EventButton
import app.ui.binding.FragmentShortcutDetailBottomSheetBinding
import nu.veldezo.lechampion.R

/**
 * Holds no state, so one shared instance can serve as the (View) -> binding factory for every
 * inflation.
 */
internal object ShortcutDetailBinder : (View) -> FragmentShortcutDetailBottomSheetBinding {
    override fun invoke(root: View): FragmentShortcutDetailBottomSheetBinding {
        // findChildViewById searches the root's descendants and returns null instead of throwing
        // when an ID is absent, which is why each lookup has its own null check.
        val actionButton =
            ViewBindings.findChildViewById<EventButton>(root, R.id.actionButton)
        if (actionButton == null) {
            val name =
                root.resources.getResourceName(R.id.actionButton)
            // getResourceName returns the full package:id/entry name, so the message reads like
            // "Missing required view with ID: <package>:id/actionButton". Checks run top to bottom
            // and stop at the first failure, so if both loader and title were missing, only loader
            // would be reported.
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        val container =
            ViewBindings.findChildViewById<FrameLayout>(root, R.id.container)
        if (container == null) {
            val name =
                root.resources.getResourceName(R.id.container)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        val content =
            ViewBindings.findChildViewById<LinearLayout>(root, R.id.content)
        if (content == null) {
            val name =
                root.resources.getResourceName(R.id.content)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        val loader =
            ViewBindings.findChildViewById<ProgressBar>(root, R.id.loader)
        if (loader == null) {
            val name =
                root.resources.getResourceName(R.id.loader)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        val shareButton =
            ViewBindings.findChildViewById<EventButton>(root, R.id.shareButton)
        if (shareButton == null) {
            val name =
                root.resources.getResourceName(R.id.shareButton)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        val text =
            ViewBindings.findChildViewById<TextView>(root, R.id.text)
        if (text == null) {
            val name =
                root.resources.getResourceName(R.id.text)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        val title =
            ViewBindings.findChildViewById<TextView>(root, R.id.title)
        if (title == null) {
            val name =
                root.resources.getResourceName(R.id.title)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        // text and title are both TextView, and actionButton and shareButton are both EventButton,
        // so swapping either pair here would still type-check but wire the wrong views.
        return FragmentShortcutDetailBottomSheetBinding(
            root as NestedScrollView,
            actionButton,
            container,
            content,
            loader,
            shareButton,
            text,
            title
        )
    }
}
