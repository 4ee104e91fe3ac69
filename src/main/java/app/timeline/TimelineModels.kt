package app.timeline

import androidx.navigation.NavDirections
import app.extensions.apiCall
import app.repository.TimelineSource
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantProfile
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.Sponsor
import nu.veldezo.event_core.data.model.Timeline

// The models' JSON field names under the names the timeline screens read.

val ListUpdate.Featured.imageUrl: String get() = image_url
val ListUpdate.Featured.publishedFrom: ZonedDateTime get() = published_from
val ListUpdate.General.imageUrl: String? get() = image_url
val ListUpdate.General.publishedFrom: ZonedDateTime get() = published_from
val ListUpdate.ParticipantStarted.publishedFrom: ZonedDateTime get() = published_from
val ListUpdate.ParticipantFinished.publishedFrom: ZonedDateTime get() = published_from
val ListUpdate.Selfie.imageUrl: String get() = image_url
val ListUpdate.Selfie.publishedFrom: ZonedDateTime get() = published_from
val Sponsor.imageUrl: String get() = image_url
val ListShortcut.navDirection: NavDirections? get() = getNavDirection()
val Participant.initials: String get() = getInitials()
val Participant.fullName: String get() = getFullName()
val Participant.isLinkedParticipant: Boolean get() = is_linked_participant
val Participant.raceId: Long get() = race_id
val Participant.tracker: NavDirections get() = getTracker()
val ParticipantProfile.avatarUrl: String? get() = avatar_url
val Profile.avatarUrl: String? get() = avatar_url

/** The same timeline with another list of updates (a removed selfie, an appended page). */
fun Timeline.withUpdates(updates: List<ListUpdate>): Timeline = copy(updates = updates)

/** The profile and the followed participants, as the following row's observer reads them. */
typealias ProfileParticipants = FollowingState

val FollowingState.participants: List<Participant> get() = following

fun Participant.trackerId(): NavDirections = getTracker()

/** A later page of the timeline, by the next-page link of the one before. */
suspend fun TimelineSource.getTimeline(url: String) = apiCall { timelineService.getTimelinePage(url) }
