package event

import app.event2.ThemeColors

/**
 * The event the app shows now (the selected one).
 */
object CurrentEvent {
    /**
     * Read on each access, so it follows a newly selected event.
     */
    val id: Long get() = ThemeColors.eventId
}
