/*
 * Animates the header each time it is invoked: the left shape view is pinned to the parent's start
 * and the right one to the parent's end, each moving with a 300 ms overshoot bounds change. It
 * then binds the header button and the tagged more button to the fragment's click callbacks.
 */
package nu.veldezo.event_core.feature.events_overview

import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import nu.veldezo.lechampion.R

internal class HeaderTransitionHandler(
    private val fragment: EventsOverviewFragment
) : (ConstraintLayout, Int, Int) -> Unit {
    override fun invoke(header: ConstraintLayout, state: Int, oldState: Int) {
        when (val fragment = fragment) {
            else -> {
                val left = fragment.shapeLeftView
                val right = fragment.shapeRightView
                // Without both shape views no animation runs, but the button listeners below are
                // still bound.
                if (left != null && right != null) {
                    val startTransition = ChangeBounds().apply {
                        addTarget(left)
                        duration = 300L
                        interpolator = OvershootInterpolator()
                    }
                    val endTransition = ChangeBounds().apply {
                        addTarget(right)
                        // The right shape starts 150 ms after the left, so with 300 ms each the
                        // whole set ends at 450 ms.
                        startDelay = 150L
                        duration = 300L
                        interpolator = OvershootInterpolator()
                    }
                    val transition = TransitionSet().apply {
                        addTransition(startTransition)
                        addTransition(endTransition)
                    }
                    val newConstraints = ConstraintSet().apply {
                        // Cloning keeps all current header constraints, so only the two connects
                        // below change.
                        clone(header)
                        connect(left.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                        connect(right.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    }
                    // This must run before applyTo so the constraint change is captured and
                    // animated.
                    TransitionManager.beginDelayedTransition(header, transition)
                    newConstraints.applyTo(header)
                }
            }
        }
        // Listeners are set on every invocation, replacing earlier ones, and a missing view is
        // skipped.
        header.findViewById<View>(R.id.button)?.setOnClickListener {
            fragment.onHeaderButtonClick()
        }

        // The more button is looked up by its tag
        header.findViewWithTag<View>("moreButton")?.setOnClickListener {
            fragment.onMoreButtonClick()
        }
    }
}
