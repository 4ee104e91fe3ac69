/*
 * Supplies a ProfileStateBinding by inflating the profile-state layout directly into the given
 * button and resolving its three child views. Each get call inflates into the button again.
 */
package eventui

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar


import app.ui.binding.ProfileStateBinding

import functions.Supplier

import java.util.Objects

import nu.veldezo.event_core.components.EventProfileStateButton
import nu.veldezo.lechampion.R

class ProfileStateBindingFactory(val context: Context, val button: EventProfileStateButton) : Supplier<ProfileStateBinding> {
    override fun get(): ProfileStateBinding {
        val inflater = LayoutInflater.from(context)
        val parent = button
        Objects.requireNonNull(parent, "parent")
        // Inflating with a parent attaches the layout's views to the button. That is why the
        // lookups search the button, and why the button itself becomes the binding root.
        inflater.inflate(R.layout.button_profile_state, parent)

        // Fails on the first view missing from the layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // A missing ID or a wrong widget type fails here instead of on first use. A layout without
        // R.id.progress, for example, throws with that ID's resource name.
        val background = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(parent, R.id.background) as ImageView? ?: missingView(R.id.background)
        val image = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(parent, R.id.image) as ImageView? ?: missingView(R.id.image)
        val progress = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(parent, R.id.progress) as ProgressBar? ?: missingView(R.id.progress)
        return ProfileStateBinding(parent, background, image, progress)
    }
}
