/*
 * Builds the binding for the shortcut list screen from its inflated root view. invoke looks up
 * twelve child views by ID one after another, throws a NullPointerException naming the first ID it
 * cannot find, and returns a FragmentShortcutListBinding that wraps the root and all twelve views.
 * ShortcutListFragment passes this object to its viewBinding delegate, so every ID here must stay
 * in fragment_shortcut_list with a compatible view type.
 */
package nu.veldezo.event_core.feature.shortcut

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import nu.veldezo.event_core.components.EventActionButton
import nu.veldezo.event_core.components.EventButton
import nu.veldezo.event_core.databinding.FragmentShortcutListBinding
import nu.veldezo.lechampion.R

/**
 * Holds no state, so the single instance can be reused for every inflation of the layout.
 */
internal object ShortcutListBinder : (View) -> FragmentShortcutListBinding {
    override fun invoke(root: View): FragmentShortcutListBinding {
        // findChildViewById searches the root's descendants and returns null rather than throwing,
        // which is why each lookup is followed by its own null check.
        val back =
            ViewBindings.findChildViewById<EventActionButton>(root, R.id.back)
        if (back == null) {
            val name =
                root.resources.getResourceName(R.id.back)
            // The message carries the full resource name from getResourceName, such as
            // "<package>:id/back", so the crash names the missing ID directly.
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        // background is typed only as View because the fragment only sets its background tint, so
        // any view class under this ID passes.
        val background =
            ViewBindings.findChildViewById<View>(root, R.id.background)
        if (background == null) {
            val name =
                root.resources.getResourceName(R.id.background)
            // Lookups stop at the first failure, so if back and toolbar were both missing, only
            // back would be reported.
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        // divider, faqContainer, faqHeader, faqSubtitle, faqTitle and toolbar are checked for
        // presence like the others, so removing any of them from the layout fails here.
        val divider =
            ViewBindings.findChildViewById<View>(root, R.id.divider)
        if (divider == null) {
            val name =
                root.resources.getResourceName(R.id.divider)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        val faqContainer =
            ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.faqContainer)
        if (faqContainer == null) {
            val name =
                root.resources.getResourceName(R.id.faqContainer)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        val faqHeader =
            ViewBindings.findChildViewById<TextView>(root, R.id.faqHeader)
        if (faqHeader == null) {
            val name =
                root.resources.getResourceName(R.id.faqHeader)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        // Unlike the FAQ views listed above, faqImage is used by ShortcutListFragment, which tints
        // it with the accent color.
        val faqImage =
            ViewBindings.findChildViewById<ImageView>(root, R.id.faqImage)
        if (faqImage == null) {
            val name =
                root.resources.getResourceName(R.id.faqImage)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        val faqSubtitle =
            ViewBindings.findChildViewById<TextView>(root, R.id.faqSubtitle)
        if (faqSubtitle == null) {
            val name =
                root.resources.getResourceName(R.id.faqSubtitle)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        val faqTitle =
            ViewBindings.findChildViewById<TextView>(root, R.id.faqTitle)
        if (faqTitle == null) {
            val name =
                root.resources.getResourceName(R.id.faqTitle)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        // The lookup is scoped to this root, so a view with the same loader ID in another layout
        // cannot be matched here.
        val loader =
            ViewBindings.findChildViewById<ProgressBar>(root, R.id.loader)
        if (loader == null) {
            val name =
                root.resources.getResourceName(R.id.loader)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        // The fragment sets this view's adapter and item decoration, so it must stay a
        // RecyclerView.
        val recycler =
            ViewBindings.findChildViewById<RecyclerView>(root, R.id.recycler)
        if (recycler == null) {
            val name =
                root.resources.getResourceName(R.id.recycler)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        // On this screen the fragment only tints shareButton and attaches no click listener to it.
        val shareButton =
            ViewBindings.findChildViewById<EventButton>(root, R.id.shareButton)
        if (shareButton == null) {
            val name =
                root.resources.getResourceName(R.id.shareButton)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        val toolbar =
            ViewBindings.findChildViewById<LinearLayout>(root, R.id.toolbar)
        if (toolbar == null) {
            val name =
                root.resources.getResourceName(R.id.toolbar)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        // The root must be a NestedScrollView or the cast throws.
        return FragmentShortcutListBinding(
            root as NestedScrollView,
            back,
            background,
            divider,
            faqContainer,
            faqHeader,
            faqImage,
            faqSubtitle,
            faqTitle,
            loader,
            recycler,
            shareButton,
            toolbar
        )
    }
}
