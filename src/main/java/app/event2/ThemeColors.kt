/*
 * Holds the app-wide selected event and derives its id, name, overlay data and theme colours from
 * it, falling back to stored preferences and app resources when no event is set. configure must
 * run first so the application context exists for resource lookups. selectEvent writes the
 * LiveData and, before it does, updates stored race selections and enabled features, then
 * crash-report metadata. Every getter reads the LiveData's current value on each call and caches
 * nothing, so results follow the latest selection; the many aliases below only forward to these
 * few getters.
 */
package app.event2

import android.app.Application
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.MutableLiveData
import com.google.android.material.color.MaterialColors
import com.bugsnag.android.Bugsnag
import app.time2.DateFormatter
import features.FeatureManager
import nu.veldezo.event_core.data.model.DynamicOverlayData
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.lechampion.R
import app.prefs.AppPreferences

object ThemeColors {
    /**
     * Set by configure; any getter that reaches a resource or theme lookup before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var application: Application
    /**
     * Only written into crash metadata, where a null value appears as the text "null".
     */
    var appId: Long? = null
    /**
     * Null until an event is selected; setValue notifies active observers synchronously and must
     * be called on the main thread.
     */
    val selectedEventLiveData: MutableLiveData<Event?> = MutableLiveData(null)
    /**
     * This is the same instance as selectedEventLiveData.
     */
    @JvmField
    val selectedEvent: MutableLiveData<Event?> = selectedEventLiveData
    /**
     * Falls back from the selected event to the stored id, with -1 meaning none: no event and a
     * stored 17 gives 17; no event and no stored value reads the default -1, takeIf turns it into
     * null, and the result is -1.
     */
    val eventId: Long
        get() = (selectedEvent.value as Event?)?.id
                ?: AppPreferences.defaultPreferences.getLong("selected_event_id", -1L).takeIf { it != -1L }
                ?: -1L
    val eventSlug: String?
        get() = (selectedEvent.value as Event?)?.logoUrl
    val eventName: String
        get() = (selectedEvent.value as Event?)?.name ?: ""
    /**
     * Also true when only a stored id exists, so it can be true before the event object itself is
     * loaded.
     */
    val hasEvent: Boolean
        get() = eventId != -1L

    /**
     * The event's colour string goes through Color.parseColor, which throws
     * IllegalArgumentException on a malformed value; with no event or no colour the resource
     * colour is used.
     */
    fun primaryColor(): Int =
        (selectedEvent.value as Event?)?.colorPrimary?.let { Color.parseColor(it) } ?: ContextCompat.getColor(application, R.color.colorPrimary)

    val primaryColorStateList: ColorStateList
        /**
         * The explicit JVM name keeps this getter from clashing with the
         * getPrimaryColorStateList() function below, which has the same JVM signature.
         */
        @JvmName("primaryColorStateListValue") get() = ColorStateList.valueOf(primaryColor())

    fun secondaryColor(): Int =
        (selectedEvent.value as Event?)?.colorSecondary?.let { Color.parseColor(it) } ?: ContextCompat.getColor(application, R.color.colorAccent)

    fun secondaryColorStateList(): ColorStateList = ColorStateList.valueOf(secondaryColor())

    /**
     * Uses the default overlay data when no event is selected or the event has no overlay type.
     */
    val overlayData: DynamicOverlayData
        get() = (selectedEvent.value as Event?)?.selfieOverlayType?.data ?: DynamicOverlayData.TracxOverlayData

    /**
     * True when nothing is selected, since a null id never equals a given id.
     */
    fun isOtherEvent(id: Long) = id != (selectedEvent.value as Event?)?.id

    /**
     * Does nothing when the event is already the selected one, so the LiveData is not pushed again
     * and observers are not re-notified. Example: stored id 42, nothing selected yet, select event
     * 42: isOtherEvent is true, the stored id matches so race selections are kept, and features,
     * stored id, LiveData and metadata are all updated.
     */
    fun selectEvent(event: Event) {
        if (isOtherEvent(event.id)) {
            // Clear stored race selections only if the stored event ID belongs to another event
            val storedEventId = AppPreferences.selectedEventId
            // A null stored id counts as a different event, so the selections are cleared.
            if (storedEventId == null || storedEventId != event.id) {
                AppPreferences.clearLastViewedRace()
                AppPreferences.clearLastViewedRankingRace()
                AppPreferences.clearLastViewedRanking()
            }

            // Store new event enabled features
            FeatureManager.activeFeatures.clear()
            // The set was cleared just above, so only this event's features remain; both steps run
            // before the LiveData update so observers woken by it already see them.
            FeatureManager.activeFeatures.addAll(event.features)

            // Set the event and push to LiveData
            AppPreferences.setSelectedEventId(event.id)
            // Set only after preferences and features are updated, because setValue notifies
            // observers at once.
            selectedEventLiveData.value = event

            // Log to Bugsnag
            Bugsnag.getClient().clearMetadata("Event")
            // The Event section is cleared first so keys from the previous event do not linger;
            // the date entry is null when the event has no start date.
            Bugsnag.getClient().addMetadata("Event", mapOf(
                    "id" to event.id,
                    "name" to event.name,
                    "city" to event.city,
                    "country" to event.country.name,
                    "date" to event.dateFrom?.let { DateFormatter.formatDayMonthYear(it) },
                    "app_id" to appId.toString()
            ))
        }
    }

    /** Called once from the application's onCreate, before any colour getter runs. */
    fun configure(application: Application, appId: Long?) {
        this.application = application
        this.appId = appId
    }

    /**
     * Same as selectEvent, including the skip when the event is already selected.
     */
    fun applyEvent(event: Event) = selectEvent(event)

    // The names below are the ones the screens call; each reads the selected event as above.
    @JvmField val instance: ThemeColors = this
    @JvmField val current: ThemeColors = this
    val eventSource: ThemeColors get() = this
    val context: Application get() = application
    val currentEvent: MutableLiveData<Event?> get() = selectedEventLiveData
    val event: MutableLiveData<Event?> get() = selectedEventLiveData
    val eventLiveData: MutableLiveData<Event?> get() = selectedEventLiveData
    val eventSupplier: MutableLiveData<Event?> get() = selectedEventLiveData

    /**
     * These aliases all return eventId, so they give -1 when no event is selected or stored.
     */
    fun eventId(): Long = eventId
    fun currentEventId(): Long = eventId
    val currentEventId: Long get() = eventId
    fun current(): Long = eventId
    val dark: Long get() = eventId
    /** Default parent id of an event's entities (participants, articles, notifications, contact info). */
    fun unsetId(): Long = eventId
    fun nextId(): Long = eventId
    fun eventName(): String = eventName
    fun getAppName(): String = eventName
    fun defaultImageUrl(): String? = (selectedEvent.value as Event?)?.imageUrl

    /** An event is selected: the app shows that event's screens and its event profile. */
    fun hasEvent(): Boolean = hasEvent
    fun isEventMode(): Boolean = hasEvent
    fun isEventApp(): Boolean = hasEvent
    fun isEventProfile(): Boolean = hasEvent
    /** An event is applied: the stored id alone may name one that the server does not know. */
    fun isActive(): Boolean = selectedEvent.value != null
    fun requiresEventRole(): Boolean = hasEvent
    fun isRoleEnabled(): Boolean = hasEvent
    fun isLiveTrackingEnabled(id: Long): Boolean = isOtherEvent(id)

    /**
     * Each of these returns overlayData unchanged.
     */
    fun getCurrentTheme(): DynamicOverlayData = overlayData
    fun getResultNavigation(): DynamicOverlayData = overlayData
    fun customization(): DynamicOverlayData = overlayData
    fun strings(): DynamicOverlayData = overlayData
    fun dynamicOverlayData(): DynamicOverlayData = overlayData

    /**
     * Masks the night bits of uiMode in the application context's configuration, not an
     * activity's.
     */
    fun isDarkMode(): Boolean =
        application.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    // Colours as Int
    fun getPrimaryColor(): Int = primaryColor()
    fun getPrimary(): Int = primaryColor()
    /**
     * Named explicitly so its JVM getter does not clash with the getPrimary() function above.
     */
    val primary: Int @JvmName("primaryValue") get() = primaryColor()
    fun accentColor(): Int = secondaryColor()
    fun accent(): Int = secondaryColor()
    fun accentTint(): Int = secondaryColor()
    fun stateColor(): Int = primaryColor()
    fun rippleColor(): Int = primaryColor()
    fun themeColor(): Int = primaryColor()
    fun selectedTextColor(): Int = primaryColor()
    fun primaryTextColor(): Int = primaryColor()
    fun iconColor(): Int = primaryColor()
    fun buttonTextColor(): Int = primaryColor()
    fun linkColor(): Int = primaryColor()
    fun getLinkColor(): Int = primaryColor()
    fun routeColor(): Int = primaryColor()
    fun finishedStrokeColor(): Int = primaryColor()
    fun progressColor(): Int = primaryColor()
    fun getFinishedStrokeColor(): Int = primaryColor()
    val actionRegular: Int get() = primaryColor()
    /**
     * Moves every RGB channel 20% toward black while alpha stays opaque: a primary of 0xFF3366CC
     * comes out close to 0xFF2851A3.
     */
    fun getColorPrimaryVariant(): Int = ColorUtils.blendARGB(primaryColor(), Color.BLACK, 0.2f)
    /**
     * Black when the primary colour's luminance is above 0.5, else white: a white primary
     * (luminance 1.0) gives black, a mid grey #808080 (about 0.22) gives white.
     */
    val onPrimaryColor: Int get() = onPrimary()
    fun error(): Int = ContextCompat.getColor(application, R.color.colorError)
    fun errorColor(): Int = error()
    /**
     * Resolved against the application's theme, with black when the attribute does not resolve.
     */
    fun viewBackgroundColor(): Int = themeAttr(R.attr.backgroundColor)
    /**
     * Resolves against the view's own context theme, unlike themeAttr, and MaterialColors throws
     * when the attribute is missing there.
     */
    fun resolve(view: View, attr: Int): Int = MaterialColors.getColor(view, attr)

    // Colours as ColorStateList
    fun primaryColorStateList(): ColorStateList = primaryColorStateList
    fun getPrimaryColorStateList(): ColorStateList = primaryColorStateList
    fun primaryColorList(): ColorStateList = primaryColorStateList
    fun primaryTint(): ColorStateList = primaryColorStateList
    fun primaryTintList(): ColorStateList = primaryColorStateList
    fun getPrimaryTint(): ColorStateList = primaryColorStateList
    fun getColorPrimary(): ColorStateList = primaryColorStateList
    fun getPrimaryTextColor(): ColorStateList = primaryColorStateList
    /**
     * The explicit JVM name keeps this getter from clashing with the getTint() function below.
     */
    val tint: ColorStateList @JvmName("tintValue") get() = primaryColorStateList
    fun tint(): ColorStateList = primaryColorStateList
    fun getTint(): ColorStateList = primaryColorStateList
    val tintList: ColorStateList get() = primaryColorStateList
    fun tintList(): ColorStateList = primaryColorStateList
    val iconTint: ColorStateList get() = primaryColorStateList
    fun iconTint(): ColorStateList = primaryColorStateList
    val loadingTint: ColorStateList get() = primaryColorStateList
    fun loaderTint(): ColorStateList = primaryColorStateList
    fun loaderColor(): ColorStateList = primaryColorStateList
    fun progressTint(): ColorStateList = primaryColorStateList
    fun getProgressTint(): ColorStateList = primaryColorStateList
    fun progressTintList(): ColorStateList = primaryColorStateList
    fun indicatorTint(): ColorStateList = primaryColorStateList
    fun textTint(): ColorStateList = primaryColorStateList
    fun textColor(): ColorStateList = primaryColorStateList
    fun colorStateList(): ColorStateList = primaryColorStateList
    fun buttonTint(): ColorStateList = primaryColorStateList
    fun buttonTintList(): ColorStateList = primaryColorStateList
    fun buttonColor(): ColorStateList = primaryColorStateList
    fun getButtonTint(): ColorStateList = primaryColorStateList

    /** The live-tracking map's start-zone circle: the primary colour. */
    fun getCircleColor(): Int = primaryColor()
    fun themeColorStateList(): ColorStateList = primaryColorStateList
    fun trackingTint(): ColorStateList = primaryColorStateList
    fun imageTintList(): ColorStateList = primaryColorStateList
    fun startMarkerTint(): ColorStateList = primaryColorStateList
    fun avatarTint(): ColorStateList = primaryColorStateList
    fun backgroundTint(): ColorStateList = primaryColorStateList
    fun getHighlightTint(): ColorStateList = primaryColorStateList
    val secondaryTint: ColorStateList get() = secondaryColorStateList()
    fun finishMarkerTint(): ColorStateList = secondaryColorStateList()
    fun accentColorStateList(): ColorStateList = secondaryColorStateList()
    /**
     * A single colour for every state, chosen as black or white against the primary colour.
     */
    fun onPrimaryColorStateList(): ColorStateList = ColorStateList.valueOf(onPrimary())
    fun colorErrorStateList(): ColorStateList = ColorStateList.valueOf(error())
    val onBackground: ColorStateList get() = ColorStateList.valueOf(themeAttr(R.attr.colorOnBackground))
    /**
     * The !! throws NullPointerException if the resource lookup returns null; the same holds for
     * the two getters after it.
     */
    val neutralBackgroundList: ColorStateList get() = ContextCompat.getColorStateList(application, R.color.color_on_background_12)!!
    fun getNeutralTint(): ColorStateList = ContextCompat.getColorStateList(application, R.color.color_on_background_40)!!
    fun getSuccessTint(): ColorStateList = ContextCompat.getColorStateList(application, R.color.gps_enabled)!!
    fun getSuccessColor(): ColorStateList = getSuccessTint()
    fun getWarningTint(): ColorStateList = colorErrorStateList()
    fun getWarningColor(): ColorStateList = colorErrorStateList()

    /** Enabled: the primary colour; disabled: the primary colour at 38% alpha. */
    fun generatePrimaryDisabledColor(): ColorStateList = ColorStateList(
        arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
        intArrayOf(ColorUtils.setAlphaComponent(primaryColor(), 0x61), primaryColor())
    )

    /** Pressed or checked: the colour that reads on the primary colour; otherwise the primary colour. */
    fun generatePrimaryToOnPrimaryColor(): ColorStateList = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf(android.R.attr.state_checked), intArrayOf()),
        intArrayOf(onPrimary(), onPrimary(), primaryColor())
    )

    /** Black on a light primary colour, white on a dark one. */
    private fun onPrimary(): Int =
        if (ColorUtils.calculateLuminance(primaryColor()) > 0.5) Color.BLACK else Color.WHITE

    /**
     * Uses the application context, so activity-level theme overlays are not applied.
     */
    private fun themeAttr(attr: Int): Int = MaterialColors.getColor(application, attr, Color.BLACK)
}
