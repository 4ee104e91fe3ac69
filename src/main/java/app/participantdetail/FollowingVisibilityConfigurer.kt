/*
 * Shows the text view only while the participant is not followed, and uses GONE otherwise so the
 * view takes no layout space.
 */
package app.participantdetail

import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import nu.veldezo.event_core.data.model.Participant

internal class FollowingVisibilityConfigurer(
    private val participant: Participant
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.visibility = if (participant.isFollowing) GONE else VISIBLE
    }
}
