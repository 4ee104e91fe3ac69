/*
 * Turns an inflated avatar-setup layout into its FragmentProfileSetupImageBinding by looking up
 * eight child views by ID, one after another, and passing them with the root to the binding's
 * constructor. Each lookup sits inside the success branch of the one before. The first absent view
 * therefore stops the work with a NullPointerException that names its resource, and the views
 * after it are never searched. The fragment passes this object to its viewBinding delegate as the
 * function that builds the binding.
 */
package nu.veldezo.event_core.feature.profile.setup

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import nu.veldezo.event_core.components.EventButton
import nu.veldezo.event_core.databinding.FragmentProfileSetupImageBinding
import nu.veldezo.lechampion.R

/**
 * As a singleton function object it can be passed wherever a (View) -> binding function is
 * expected; the JvmSuppressWildcards annotations keep Java wildcards out of the generated
 * parameter and result types.
 */
object BindingFactory : (@JvmSuppressWildcards View) -> @JvmSuppressWildcards FragmentProfileSetupImageBinding {
    /**
     * The lookups run in a fixed order: addConfirmButton, avatar_card_view, circle_container,
     * description, image, initials, skipChangeButton, title. A layout lacking any of these IDs
     * makes this method throw.
     */
    override fun invoke(rootView: View): FragmentProfileSetupImageBinding {
        // Reassigned before each lookup so that the error message, which reads this variable,
        // names the ID that was just searched for.
        var viewId: Int
        viewId = R.id.addConfirmButton
        // findChildViewById searches the descendants of rootView and returns null when none
        // carries the ID.
        val addConfirmButton = ViewBindings.findChildViewById<EventButton>(rootView, viewId)
        if (addConfirmButton == null) {
            // getResourceName turns the numeric ID into its readable resource name, such as a
            // package-qualified id/addConfirmButton, for the message.
            throw NullPointerException(
                "Missing required view with ID: ".plus(rootView.resources.getResourceName(viewId))
            )
        } else {
            viewId = R.id.avatar_card_view
            val avatarCardView = ViewBindings.findChildViewById<CardView>(rootView, viewId)
            if (avatarCardView == null) {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(viewId))
                )
            } else {
                viewId = R.id.circle_container
                val circleContainer = ViewBindings.findChildViewById<FrameLayout>(rootView, viewId)
                if (circleContainer == null) {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(rootView.resources.getResourceName(viewId))
                    )
                } else {
                    viewId = R.id.description
                    val description = ViewBindings.findChildViewById<TextView>(rootView, viewId)
                    if (description == null) {
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(rootView.resources.getResourceName(viewId))
                        )
                    } else {
                        viewId = R.id.image
                        val image = ViewBindings.findChildViewById<ImageView>(rootView, viewId)
                        if (image == null) {
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(rootView.resources.getResourceName(viewId))
                            )
                        } else {
                            viewId = R.id.initials
                            val initials = ViewBindings.findChildViewById<TextView>(rootView, viewId)
                            if (initials == null) {
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(viewId))
                                )
                            } else {
                                viewId = R.id.skipChangeButton
                                val skipChangeButton = ViewBindings.findChildViewById<EventButton>(rootView, viewId)
                                if (skipChangeButton == null) {
                                    throw NullPointerException(
                                        "Missing required view with ID: ".plus(rootView.resources.getResourceName(viewId))
                                    )
                                } else {
                                    viewId = R.id.title
                                    val title = ViewBindings.findChildViewById<TextView>(rootView, viewId)
                                    if (title == null) {
                                        throw NullPointerException(
                                            "Missing required view with ID: ".plus(rootView.resources.getResourceName(viewId))
                                        )
                                    } else {
                                        // The root is not looked up but cast directly, so a layout
                                        // whose root is not a ConstraintLayout fails here with a
                                        // ClassCastException even when all eight children are
                                        // present.
                                        return FragmentProfileSetupImageBinding(
                                            rootView as ConstraintLayout,
                                            addConfirmButton,
                                            avatarCardView,
                                            circleContainer,
                                            description,
                                            image,
                                            initials,
                                            skipChangeButton,
                                            title
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
