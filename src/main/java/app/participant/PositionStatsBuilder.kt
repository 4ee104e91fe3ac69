/*
 * When invoked, adds overall and gender position rows to a shared list for a participant whose
 * gender is not OTHER. Row values come from the participant's own positions and show "-" when
 * missing. Descriptions come from the race statistics, with 0 for absent positions. A null
 * participant or OTHER gender leaves the list unchanged.
 */
package app.participant

import app.event.ParticipantStatsItem
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceStats
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment
import nu.veldezo.lechampion.R
import nu.veldezo.shared.data.model.Gender

class PositionStatsBuilder(
	private val participant: Participant?,
	private val fragment: ParticipantDetailAfterFragment,
	private val rows: MutableList<ParticipantStatsItem>
) : () -> Unit {
	override fun invoke() {

		participant?.let { participant ->
			val race = participant.race
			val stats = race?.statistics
				?: RaceStats() // This ensures stats won't be null

			val gender = participant.gender

			if (gender != Gender.OTHER) {
				// Men or women ranking
				val genderDescription: String =
					when (gender) {
						Gender.MALE ->
							fragment.getString(
								R.string.participant_detail_gender_position_male_description,
								stats.malePosition ?: 0
							)

						Gender.FEMALE ->
							fragment.getString(
								R.string.participant_detail_gender_position_female_description,
								stats.femalePosition ?: 0
							)

						else -> ""
					}
				// Total ranking
				val overallDescription: String =
					fragment.getString(
						R.string.participant_detail_overall_position_description,
						stats.overallPosition ?: 0
					)
				// The overall row is added before the gender row, so each call appends rows 4 and
				// then 5.
				rows.add(
					ParticipantStatsItem(
						4,
						participant.positions.overallPosition?.toString()
							?: "-",
						overallDescription
					)
				)

				rows.add(
					ParticipantStatsItem(
						5,
						participant.positions.genderPosition?.toString()
							?: "-",
						genderDescription
					)
				)


			}
		}

	}

}
