package sportdata

import nu.veldezo.event_core.data.model.Sport

/**
 * Source of event search state and the actions that reload or reset it.
 */
interface EventDataSource {
    val query: String?
    val sports: List<Sport>
    val isFilterActive: Boolean
    val selectedEventId: Long?
    val isLoading: Boolean

    fun refresh()
    fun retry()
    fun clear()
}
