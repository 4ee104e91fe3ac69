package app.tracking.ui

import nu.veldezo.event_core.data.model.Participant

/**
 * Sorts participants by the order of their state.
 */
class ParticipantOrderComparator : Comparator<Participant> {

    /**
     * Only the state's order is compared, so participants with equal order compare as equal.
     */
    override fun compare(a: Participant, b: Participant): Int {
        return compareValues(a.state.order, b.state.order)
    }
}
