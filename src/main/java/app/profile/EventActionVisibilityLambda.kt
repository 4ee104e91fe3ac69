/*
 * Callable that shows the given action button only when the captured profile has a participant,
 * and hides it otherwise.
 */
package app.profile

import androidx.core.view.isVisible
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import nu.veldezo.event_core.components.EventActionButton
import nu.veldezo.event_core.data.model.Profile

class EventActionVisibilityLambda(val profile: Profile) : (EventActionButton) -> Unit {
    override fun invoke(view: EventActionButton) {
        view.isVisible = profile.participant != null
    }
}
