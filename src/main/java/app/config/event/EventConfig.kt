/*
 * Supplies fixed settings for one event to the shared event code. The event id and version fields
 * come from build constants, the rest are literals, and clear, retry and refresh do nothing.
 */
package app.config.event

import config.BuildConfig
import nu.veldezo.event_core.data.model.Sport
import sportdata.EventDataSource

class EventConfig : EventDataSource {
    override val selectedEventId = BuildConfig.EVENT_ID
    override val selectedEventSlug = "lechampion"
    override val showBanner = true
    override val allowRegistration = true
    override val sports = listOf(Sport.CYCLING, Sport.RUNNING, Sport.WALKING)
    /**
     * The query is the event slug, so it is never null here.
     */
    override val query: String? = selectedEventSlug
    override val isFilterActive = false
    /** Without a fixed event the app opens on its events overview. */
    override val isLoading = selectedEventId == null
    override val applicationId: Long? = null
    override val versionName: String = BuildConfig.VERSION_NAME
    override val versionCode = BuildConfig.VERSION_CODE

    override fun clear() {}
    override fun retry() {}
    override fun refresh() {}
}
