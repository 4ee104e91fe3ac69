package participantdetail

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.flow.Flows
import app.participantdetail2.ActionProfileToProfileStartNumberBottomSheetFragment
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment

/**
 * Observers of the participant detail sheet; kind 0 takes the signed-in profile, 1 whether the
 * participant is someone else, 2 a "this is me" click by a signed-in user.
 */
class DataObserver(
    private val fragment: ParticipantDetailBottomSheetFragment,
    private val kind: Int
) : Observer<Any?> {

    /**
     * The value's type depends on kind: a Profile or null for 0, a Boolean for 1 and 2. Anything
     * other than true counts as false.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            // A profile already linked to a participant cannot claim another one.
            0 -> fragment.binding.thisIsMeButton.isEnabled = (value as Profile?)?.participant == null
            // "This is me" is offered only on someone else's detail.
            1 -> fragment.binding.thisIsMeButton.isVisible = value == true
            // A signed-in user links the participant's start number to the profile.
            else -> if (value == true) {
                // The participant may not be loaded yet, so the start number can be null and is
                // passed on as null.
                val startNumber = fragment.viewModel.participant.value?.startNumber
                Flows.navigateSafe(fragment.navigator, ActionProfileToProfileStartNumberBottomSheetFragment(startNumber))
            }
        }
    }
}
