package app.timeline

import androidx.navigation.NavDirections
import app.extensions.apiCall
import app.repository.TimelineSource
import app.repository.EventRepository
import app.prefs.AppPreferences
import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Timeline

// The names the timeline screens read the models by.

val ListShortcut.navDirection: NavDirections? get() = getNavDirection()

/** The same timeline with another list of updates (a removed selfie, an appended page). */
fun Timeline.withUpdates(updates: List<ListUpdate>): Timeline = copy(updates = updates)

/** The profile and the followed participants, as the following row's observer reads them. */
typealias ProfileParticipants = FollowingState

/**
 * Only the followed participants; the profile is left out.
 */
val FollowingState.participants: List<Participant> get() = following

fun Participant.trackerId(): NavDirections = tracker

/** A later page of the timeline, by the next-page link of the one before. */
suspend fun TimelineSource.getTimeline(url: String) = apiCall { timelineService.getTimelinePage(url) }

/** The app's choice of event: selecting one stores it as the selected event. */
object EventSelection {
    /**
     * Only stores the id; nothing else is reset here.
     */
    fun select(eventId: Long) = AppPreferences.setSelectedEventId(eventId)
}

/**
 * Every repository hands back the same single EventSelection object.
 */
val EventRepository.eventSelection: EventSelection get() = EventSelection
