/*
 * A function object for applyForFeature that sets a follow button's profile state from the
 * participant and turns off its loading indicator.
 */
package app.ranking.viewholder

import nu.veldezo.event_core.components.EventProfileStateButton
import nu.veldezo.event_core.data.model.Participant

class ProfileStateButtonBinder(private val participant: Participant) :
    Function1<EventProfileStateButton, Unit> {
    override fun invoke(button: EventProfileStateButton) {
        button.setProfileState(participant)
        button.setLoading(false)
    }
}
