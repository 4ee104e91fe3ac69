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

    /** The app's event configuration: slug, banner, registration, API application id and version. */
    val selectedEventSlug: String?
    val showBanner: Boolean
    val allowRegistration: Boolean
    val applicationId: Long?
    val versionName: String
    val versionCode: Int

    /** Whether the app opens on its events overview (isLoading) rather than on a list of events. */
    fun hasEventsOverview(): Boolean = isLoading

    /** Whether the app serves a single sport; the overview then leaves out its sport headers. */
    fun hasSingleSport(): Boolean = sports.size == 1

    fun refresh()
    fun retry()
    fun clear()
}
