/*
 * Fills the participant detail fragment's statistics views whenever the observed value changes. It
 * sets the gun time and start time texts, attaches click listeners to the gun time detail and
 * distance views, and picks the disclaimer that matches the race's start type. A null value leaves
 * the views untouched.
 */
package app.participant

import androidx.lifecycle.Observer
import util.DistanceFormatter
import app.time2.DateFormatter
import app.time2.DispatchClickListener
import app.time2.SwitchClickListener
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceStartType
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment
import nu.veldezo.event_core.global.Feature
import nu.veldezo.lechampion.R

class ParticipantObserver<T>(
	private val fragment: ParticipantDetailAfterFragment
) : Observer<T> {
	override fun onChanged(data: T) {
		data?.let {
			// Any non-null value must be a Participant; another type makes this cast throw
			// ClassCastException.
			val participant = it as Participant

			// Bind data
			fragment.binding.participantGunTime.text = participant.formatDuration()
			fragment.binding.participantGunTimeMore.setOnClickListener(
				DispatchClickListener(
					fragment,
					participant,
					7
				)
			)
			fragment.binding.participantStartTime.text =
				fragment.getString(
					R.string.participant_detail_statistics_start_time,
					DateFormatter.formatTime(participant.start)
				)
			// The trailing block attaches the switch listener with code 8 as part of
			// DistanceFormatter's handling for the RANKINGS feature.
			DistanceFormatter.applyForFeature(
				fragment.binding.participantDistance, arrayOf(Feature.RANKINGS), true
			) {
				setOnClickListener(
					SwitchClickListener(
						fragment,
						participant,
						8
					)
				)
			}

			// Default to gun time when there's no race
			val race = participant.race
			// The when covers both start types, so the disclaimer is always one of the two string
			// resources.
			val disclaimer =
				when (race?.startType ?: RaceStartType.GUNTIME) {
					RaceStartType.GUNTIME ->
						R.string.participant_detail_data_disclaimer_guntime

					RaceStartType.CHIPTIME ->
						R.string.participant_detail_data_disclaimer_chiptime
				}


			fragment.binding.participantDataDisclaimer.setText(
				disclaimer
			)
		}
	}


}
