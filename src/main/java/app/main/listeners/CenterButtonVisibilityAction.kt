/*
 * Shows or hides the activity's center button by asking isCenterButtonVisible again on each
 * invocation.
 */
package app.main.listeners

import androidx.core.view.isVisible
import nu.veldezo.event_core.feature.main.MainActivity

class CenterButtonVisibilityAction(
    val activity: MainActivity,
) : () -> Unit {

    override fun invoke() {
        activity.binding.centerButton.isVisible = activity.isCenterButtonVisible()
    }
}
