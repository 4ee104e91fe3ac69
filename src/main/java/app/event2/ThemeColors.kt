package app.event2

import android.app.Application
import android.content.res.ColorStateList
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import crashreporting.CrashReporter
import app.time2.DateFormatter
import features.EventFeatures
import nu.veldezo.event_core.data.model.DynamicOverlayData
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.lechampion.R
import app.prefs.AppPreferences

object ThemeColors {
    /**
     * Must be set before any colour getter runs, or lateinit access throws.
     */
    lateinit var application: Application
    var appId: Long? = null
    val selectedEventLiveData: MutableLiveData<Event?> = MutableLiveData(null)
    /**
     * This is the same instance as selectedEventLiveData, star-projected, so getters cast its
     * value back to Event?.
     */
    val selectedEvent: MutableLiveData<*> = selectedEventLiveData
    /**
     * Uses the selected event's id, else the stored preference, and -1 when neither has one.
     */
    val eventId: Long
        get() = (selectedEvent.value as Event?)?.id
                ?: AppPreferences.defaultPreferences.getLong("selected_event_id", -1L).takeIf { it != -1L }
                ?: -1L
    val eventSlug: String?
        get() = (selectedEvent.value as Event?)?.logoUrl
    val eventName: String
        get() = (selectedEvent.value as Event?)?.name ?: ""
    val hasEvent: Boolean
        get() = eventId != -1L

    /**
     * Event colour strings go through Color.parseColor, which throws on malformed input, and a
     * missing colour falls back to the app resource.
     */
    val primaryColor: Int
        get() = (selectedEvent.value as Event?)?.colorPrimary?.let { Color.parseColor(it) } ?: ContextCompat.getColor(application, R.color.colorPrimary)

    val primaryColorStateList: ColorStateList
        get() = ColorStateList.valueOf(primaryColor)

    val secondaryColor: Int
        get() = (selectedEvent.value as Event?)?.colorSecondary?.let { Color.parseColor(it) } ?: ContextCompat.getColor(application, R.color.colorAccent)

    val secondaryColorStateList: ColorStateList
        get() = ColorStateList.valueOf(secondaryColor)

    val overlayData: DynamicOverlayData
        get() = (selectedEvent.value as Event?)?.selfieOverlayType?.data ?: DynamicOverlayData.Default

    /**
     * A null selection counts as another event, so the first selectEvent always applies.
     */
    fun isOtherEvent(id: Long) = id != (selectedEvent.value as Event?)?.id

    fun selectEvent(event: Event) {
        // Reselecting the current event does nothing: no preference, feature or metadata writes.
        if (isOtherEvent(event.id)) {
            // Clear stored race selections only if the stored event ID belongs to another event
            val storedEventId = AppPreferences.selectedEventId
            if (storedEventId == null || storedEventId != event.id) {
                AppPreferences.clearLastViewedRace()
                AppPreferences.clearLastViewedRankingRace()
                AppPreferences.clearLastViewedRanking()
            }

            // Store new event enabled features
            EventFeatures.enabledFeatures.clear()
            // Cleared first so only this event's features remain.
            EventFeatures.enabledFeatures.addAll(event.features)

            // Set the event and push to LiveData
            AppPreferences.saveSelectedEventId(event.id)
            // The preference is written before observers are notified of the new event.
            selectedEventLiveData.m(event)

            // Log to Bugsnag
            CrashReporter.client().clearMetadata("Event")
            // The section is cleared first so fields from the previous event cannot remain, and
            // date is null without dateFrom.
            CrashReporter.client().addMetadata("Event", mapOf(
                    "id" to event.id,
                    "name" to event.name,
                    "city" to event.city,
                    "country" to event.country.name,
                    "date" to event.dateFrom?.let { DateFormatter.formatDayMonthYear(it) },
                    "app_id" to appId.toString()
            ))
        }
    }
}
