/*
 * Fills the pin-code screen's header from each observed participant: avatar loaded with Coil,
 * initials and full name. A null participant leaves the header as it was.
 */
package app.pincode

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import coil.load
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.pincode.FollowPinCodeFragment

class ParticipantHeaderObserver(
    private val fragment: FollowPinCodeFragment
) : Observer<Participant?> {

    override fun onChanged(participant: Participant?) {
        participant?.let {
            // Avatar
            val avatar: String? = participant.profile?.avatarUrl
            avatar?.let {
                fragment.binding.image.load(it)
            }

            // Initials
            fragment.binding.initials.text = participant.initials
            // Initials stand in only when there is no avatar URL; once a URL exists they are
            // hidden and the loaded image shows.
            fragment.binding.initials.isVisible = participant.profile?.avatarUrl == null
            fragment.binding.name.text = participant.fullName
        }
    }
}
