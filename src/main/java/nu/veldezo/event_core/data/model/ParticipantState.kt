/*
 * Lists participant states with their JSON names, each tied to a coarser RaceState and an order
 * value.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/**
 * order runs from 0 to 6, each value used once: DURING is 0 and BEFORE is 6.
 */
enum class ParticipantState(val raceState: RaceState, val order: Int) {
    @Json(name = "before")
    BEFORE(RaceState.BEFORE, 6),

    @Json(name = "during")
    DURING(RaceState.DURING, 0),

    @Json(name = "after")
    AFTER(RaceState.AFTER, 1),

    @Json(name = "finished")
    FINISHED(RaceState.AFTER, 2),

    @Json(name = "did_not_finish")
    DID_NOT_FINISH(RaceState.AFTER, 3),

    @Json(name = "disqualified")
    DISQUALIFIED(RaceState.AFTER, 4),

    @Json(name = "did_not_start")
    DID_NOT_START(RaceState.BEFORE, 5)
}
