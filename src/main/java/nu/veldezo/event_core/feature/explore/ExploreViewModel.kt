/*
 * Loads the explore screen's data from several repositories and exposes it as LiveData for the
 * view. Header and featured updates are written into this class's own LiveData, while races,
 * shortcuts and contact info are observed straight from repositories. For those three, the load
 * calls here only fetch, and their results are dropped. The same sequence of loads runs once when
 * the view model is created and again on each refresh trigger.
 */
package nu.veldezo.event_core.feature.explore

import app.analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.extensions.unwrap
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import notifications.NotificationBadge
import nu.veldezo.event_core.data.model.ContactInfo
import nu.veldezo.event_core.data.model.ExploreHeaderComponent
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.Race
import app.repository.ContactRepository
import app.repository.EventRepository
import app.repository.NotificationsRepository
import app.repository.RaceRepository
import app.repository.ShortcutRepository
import app.event2.ThemeColors
import base.BaseViewModel

class ExploreViewModel(
    private val eventRepository: EventRepository,
    private val contactRepository: ContactRepository,
    private val raceRepository: RaceRepository,
    private val shortcutRepository: ShortcutRepository,
    private val notificationsRepository: NotificationsRepository,
    private val analytics: Analytics,
) : BaseViewModel() {

    // Header component
    private val _headerComponent = MutableLiveData<ExploreHeaderComponent>()
    /**
     * Read-only view of the header; only loadHeaderComponent writes it.
     */
    val headerComponent: LiveData<ExploreHeaderComponent> = _headerComponent

    // Race
    val races: LiveData<List<Race>> = raceRepository.races

    // Shortcuts cached
    val shortcuts =
        shortcutRepository.observeShortcuts(ThemeColors.eventId).map { it?.items.orEmpty() }

    // Featured cached
    private val _featuredUpdates = MutableLiveData<List<ListUpdate.Featured>>()
    val featured: LiveData<List<ListUpdate.Featured>> = _featuredUpdates

    // Contact info
    val contactInfo: LiveData<ContactInfo?> = contactRepository.contactInfoDao.observeContactInfo(ThemeColors.eventId)

    /**
     * Loads run one after another in this order, each suspending until its call returns, so a slow
     * header load delays all the others.
     */
    private suspend fun RefreshDataCoroutine() {
        loadHeaderComponent()
        loadContactInfo()
        loadFeatured()
        loadNotifications()
        loadRaces()
        updateShortcuts()
    }

    private suspend fun loadContactInfo() {
        // The result is dropped; contactInfo reads from the DAO observer instead.
        contactRepository.retrieveContactInfo().unwrap()
    }

    private suspend fun loadHeaderComponent() {
        // A null result leaves the previous header in place; setting value needs the main thread,
        // which viewModelScope uses by default.
        eventRepository.retrieveExplore().unwrap()?.let { _headerComponent.value = it }
    }

    private suspend fun loadFeatured() {
        eventRepository.retrieveLatestFeatured().unwrap()?.let { _featuredUpdates.value = it }
    }

    private suspend fun loadRaces() {
        raceRepository.retrieveRaces().unwrap()
    }

    private suspend fun loadNotifications() {
        notificationsRepository.retrieveUnreadCount().unwrap()?.let {
            // Writes the unread count to the shared badge object rather than to LiveData here.
            NotificationBadge.setUnreadCount(it.count)
        }
    }

    private suspend fun updateShortcuts() {
        shortcutRepository.retrieveShortcuts().unwrap()
    }


    init {
        // This initial load is not stored in refreshJob.
        viewModelScope.launch { RefreshDataCoroutine() }
    }

    /** The screen's analytics, as the click handlers name it. */
    val sessionStore: Analytics get() = analytics

    // Whether a refresh runs, for the swipe refresh indicator
    private val _headerUpdates = MutableLiveData(false)
    val headerUpdates: LiveData<Boolean> = _headerUpdates

    /**
     * The last refresh started by trigger, kept so that a new trigger can tell whether it is still
     * running.
     */
    private var refreshJob: Job? = null

    /** Runs the loads again on each trigger (view created, swipe), unless a refresh still runs. */
    val refreshNeeded = RefreshTrigger()

    inner class RefreshTrigger {
        fun trigger() {
            // A swipe during a running refresh returns at once; after the job completes, isActive
            // is false and the next trigger starts a new one.
            if (refreshJob?.isActive == true) return
            refreshJob = viewModelScope.launch {
                _headerUpdates.value = true
                RefreshDataCoroutine()
                _headerUpdates.value = false
            }
        }
    }
}
