package app.analytics

import analytics.params.TrackableEvent
import app.extensions.toBundle
import com.google.firebase.analytics.FirebaseAnalytics
import nu.veldezo.shared.analytics.Analytics.Provider

class AnalyticsTracker(
    private val firebase: FirebaseAnalytics
) {
    fun track(event: TrackableEvent) {
        // Throws ClassCastException for any TrackableEvent that is not an AnalyticsEvent.
        with(event as AnalyticsEvent) {
            // Events whose providers exclude Firebase are dropped without logging.
            if (providers.contains(Provider.FIREBASE))
                firebase.logEvent(
                    name,
                    // Parameters without a value are left out of the event.
                    params.parameters.filterValues { it != null }.toBundle()
                )
        }
    }

    fun log(event: TrackableEvent) = track(event)
    fun send(event: TrackableEvent) = track(event)
    fun logEvent(event: TrackableEvent) = track(event)

    fun setUserProperty(name: String, value: String?) = firebase.setUserProperty(name, value)
}

/**
 * The analytics events of one screen; kind says which screen (as the view-model factory numbers
 * them), so one instance reports for one screen only.
 */
class Analytics(val tracker: AnalyticsTracker, private val kind: Int) {
    val eventTracker: AnalyticsTracker get() = tracker

    /** The tracker, as the live-tracking screen's Java handlers read it. */
    @JvmField
    val analyticsLogger: AnalyticsTracker = tracker

    /** The live-tracking map's favourites button. */
    fun logFavoritesClick() = tracker.track(AnalyticsEvent("live_tracking_click_favorites", EventParams.IdAndNameParams()))
    val analytics: AnalyticsTracker get() = tracker

    /** The screen's name in its event names, e.g. "program" for program_view. */
    private val screen: String
        get() = when (kind) {
            0 -> "article"
            1 -> "event_detail"
            2 -> "event_overview"
            3 -> "explore"
            4 -> "following"
            5 -> "main"
            6 -> "participant_detail"
            7 -> "profile"
            8 -> "connect_start_number"
            9 -> "program"
            10 -> "race_finish"
            11 -> "rankings"
            12 -> "edit_profile"
            13 -> "shortcut"
            14 -> "timetable"
            else -> "tracking"
        }

    fun sendViewEvent() = tracker.track(AnalyticsEvent("${screen}_view", EventParams.IdAndNameParams()))
    fun sendScreenView() = sendViewEvent()
    fun trackScreen() = sendViewEvent()
    fun logProgramViewed() = sendViewEvent()
    fun track() = sendViewEvent()
    /** The screen's view event once the race it shows is known (the timetable's race name observer). */
    fun trackRaceChange(raceId: Long, raceName: String?) = tracker.track(AnalyticsEvent("${screen}_view", EventParams.RaceParams(raceId, raceName)))

    fun trackConnectClick() =
        tracker.track(AnalyticsEvent("${screen}_click_connect", EventParams.IdAndNameParams()))

    fun trackDisconnectClick() =
        tracker.track(AnalyticsEvent("${screen}_click_disconnect", EventParams.IdAndNameParams()))

    fun trackStartNumberInfoChanged(startNumber: String) =
        tracker.track(AnalyticsEvent("${screen}_change_start_number", EventParams.IdAndNameParams()))

    /** Whether the article or shortcut with this id helped ("yes"/"no"). */
    fun trackFeedback(id: Long, feedback: String) =
        tracker.track(AnalyticsEvent("${screen}_click_feedback_$feedback", EventParams.UpdateParams(id, feedback)))

    fun trackCustom(id: Long, title: String?) =
        tracker.track(AnalyticsEvent("${screen}_click_shortcut_custom", EventParams.ShortcutParams(id, title)))

    fun trackProgram() = tracker.track(AnalyticsEvent("${screen}_click_shortcut_program", EventParams.IdAndNameParams()))
    fun trackSelfie() = tracker.track(AnalyticsEvent("${screen}_click_shortcut_selfie", EventParams.IdAndNameParams()))
    fun trackContact() = tracker.track(AnalyticsEvent("${screen}_click_shortcut_contact", EventParams.IdAndNameParams()))

    fun setUserLoggedIn(loggedIn: Boolean) = tracker.setUserProperty("logged_in", loggedIn.toString())

    fun setUserProperty(name: String, value: String?) = tracker.setUserProperty(name, value)
}
