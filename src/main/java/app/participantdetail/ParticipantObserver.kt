/*
 * Applies each non-null participant emission to the during-race detail screen. It sets up the
 * follow button and follow text through applyForFeature with LIVE_TRACKING, the start time, the
 * rankings button through RANKINGS, the timing disclaimer and a status text fed by a timer
 * coroutine. A null emission changes nothing.
 */
package app.participantdetail

import androidx.lifecycle.liveData
import androidx.lifecycle.Observer
import app.feature.applyForFeature
import app.participantdetail2.startDuringTimerCoroutine
import app.time2.DateFormatter
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceStartType
import nu.veldezo.event_core.feature.participant_detail.during.ParticipantDetailDuringFragment
import nu.veldezo.event_core.global.Feature
import nu.veldezo.lechampion.R

internal class ParticipantObserver(private val fragment: ParticipantDetailDuringFragment) :
    Observer<Participant?> {
    override fun onChanged(it: Participant?) {
        it?.let { participant ->
            // Follow button
            fragment.binding.followButton.applyForFeature(
                Feature.LIVE_TRACKING, onApply =
                    FollowButtonConfigurer(
                        participant,
                        fragment
                    )
            )

            // Follow text
            fragment.binding.followText.applyForFeature(
                Feature.LIVE_TRACKING,
                onApply = FollowingVisibilityConfigurer(participant)
            )

            // Start time
            fragment.binding.startTime.text = fragment.getString(
                R.string.participant_detail_statistics_start_time,
                DateFormatter.formatTime(participant.start)
            )

            // Rankings button
            fragment.binding.rankingsButton.applyForFeature(
                Feature.RANKINGS,
                onApply = RankingsButtonConfigurer(fragment, participant)
            )


            // Update the bottom disclaimer
            fragment.binding.disclaimer.setText(
                when (participant.race?.startType ?: RaceStartType.GUNTIME) {
                    // A null race or start type falls back to GUNTIME. The when has no else
                    // branch, so these two constants cover every start type.
                    RaceStartType.GUNTIME -> R.string.participant_detail_data_disclaimer_guntime
                    RaceStartType.CHIPTIME -> R.string.participant_detail_data_disclaimer_chiptime
                }
            )


            // Update the status text
            val statusText = liveData { startDuringTimerCoroutine(fragment.viewModel) }
            // Each emission builds a new LiveData that runs startDuringTimerCoroutine on the view
            // model. That LiveData is observed with the view lifecycle owner, so the observation
            // is tied to the fragment's view.
            statusText.observe(fragment.viewLifecycleOwner, StatusTextObserver<Any>(fragment))
        }
    }
}
