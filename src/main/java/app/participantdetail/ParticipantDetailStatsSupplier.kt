/*
 * Appends the overall and gender position tiles for one participant to a shared list of stats
 * items, using the race statistics for the totals in each tile's description. Nothing is added
 * when the participant is null or the gender is OTHER. The list is never cleared here, so each
 * call adds two more items.
 */
package app.participantdetail

import app.event.ParticipantStatsItem
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceStats
import nu.veldezo.event_core.feature.participant_detail.during.ParticipantDetailDuringFragment
import nu.veldezo.lechampion.R
import nu.veldezo.shared.data.model.Gender

internal class ParticipantDetailStatsSupplier(
    private val participant: Participant?,
    private val fragment: ParticipantDetailDuringFragment,
    private val items: MutableList<ParticipantStatsItem>
) : () -> Unit {
    override fun invoke() {
        participant?.let { participant ->
            val stats = participant.race?.statistics ?: RaceStats()
            val gender = participant.gender

            if (gender != Gender.OTHER) {
                // Format gender description
                val genderDescription = when (gender) {
                    // For example, a totalMale of 120 formats the male description with 120. Any
                    // gender reaching this when that is neither MALE nor FEMALE gets an empty
                    // description.
                    Gender.MALE -> fragment.getString(
                        R.string.participant_detail_gender_position_male_description,
                        stats.totalMale ?: 0
                    )

                    Gender.FEMALE -> fragment.getString(
                        R.string.participant_detail_gender_position_female_description,
                        stats.totalFemale ?: 0
                    )

                    else -> ""
                }

                // Add position tiles
                items.add(
                    ParticipantStatsItem(
                        4,
                        participant.positions.overall?.toString() ?: "-",
                        fragment.getString(
                            R.string.participant_detail_overall_position_description,
                            stats.total ?: 0
                        )
                    )
                )
                // This gender tile is added after the overall tile. Both tiles show "-" for a
                // missing position, so an overall position of 12 out of a total of 340 gives the
                // value "12" with the overall description formatted with 340.
                items.add(
                    ParticipantStatsItem(
                        5,
                        participant.positions.gender?.toString() ?: "-",
                        genderDescription
                    )
                )
            }
        }
    }
}
