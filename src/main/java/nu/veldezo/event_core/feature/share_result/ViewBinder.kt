/*
 * Builds FragmentShareResultBinding from an inflated view and can be passed wherever a (View) ->
 * FragmentShareResultBinding function is expected. Each required child is looked up by id below
 * the root, one nested let per view, so the chain stops at the first id that is not found. id
 * always holds the id being looked up at that moment, which lets the final throw name the missing
 * view. The function returns only when all ten lookups succeed.
 */
package nu.veldezo.event_core.feature.share_result

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import nu.veldezo.event_core.components.EventActionButton
import nu.veldezo.event_core.components.EventButton
import nu.veldezo.event_core.databinding.FragmentShareResultBinding
import nu.veldezo.lechampion.R

object ViewBinder : (View) -> FragmentShareResultBinding {
    override fun invoke(view: View): FragmentShareResultBinding {
        val rootView = view
        // Reassigned before each lookup. For example, if back and content are found but map is
        // not, id is R.id.map when control reaches the throw.
        var id = R.id.back
        // findChildViewById returns null when no view below the root has the id, which skips every
        // later lookup.
        ViewBindings.findChildViewById<EventActionButton>(rootView, id)?.let { back ->
            id = R.id.content
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, id)?.let { content ->
                id = R.id.map
                ViewBindings.findChildViewById<FragmentContainerView>(rootView, id)?.let { map ->
                    id = R.id.mapCard
                    ViewBindings.findChildViewById<CardView>(rootView, id)?.let { mapCard ->
                        id = R.id.overlayImage
                        ViewBindings.findChildViewById<ImageView>(rootView, id)?.let { overlayImage ->
                            id = R.id.raceLoader
                            ViewBindings.findChildViewById<ProgressBar>(rootView, id)?.let { raceLoader ->
                                id = R.id.raceLoadingOverlay
                                ViewBindings.findChildViewById<FrameLayout>(rootView, id)?.let { raceLoadingOverlay ->
                                    id = R.id.selfieButton
                                    ViewBindings.findChildViewById<EventButton>(rootView, id)?.let { selfieButton ->
                                        id = R.id.shareButton
                                        ViewBindings.findChildViewById<EventButton>(rootView, id)?.let { shareButton ->
                                            id = R.id.toolbar
                                            // This innermost block is reached only when all ten
                                            // views were found. The root must also be a
                                            // ScrollView, or the cast throws ClassCastException.
                                            ViewBindings.findChildViewById<LinearLayout>(rootView, id)?.let { toolbar ->
                                                return FragmentShareResultBinding(
                                                    rootView = rootView as ScrollView,
                                                    back = back,
                                                    map = map,
                                                    overlayImage = overlayImage,
                                                    raceLoader = raceLoader,
                                                    raceLoadingOverlay = raceLoadingOverlay,
                                                    selfieButton = selfieButton,
                                                    shareButton = shareButton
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

        // getResourceName turns the id into a package:id/name string, so the message reads like
        // Missing required view with ID: <package>:id/map.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }
}
