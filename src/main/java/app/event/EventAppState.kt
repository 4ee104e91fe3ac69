/*
 * Models an event screen's states: idle, loading, or one loaded event whose name may be null.
 */
package app.event

sealed interface EventAppState {
    object Idle : EventAppState
    object Loading : EventAppState
    data class EventApp(
        val eventId: Long,
        val eventName: String?
    ) : EventAppState
}
