/*
 * Drives a live race-tracking map screen: a race id from the saved-state arguments is written into
 * raceSelection, and every race-dependent LiveData (race, points of interest, participants, live
 * passings) switches to that id's repository source. GPS start state is derived by combining the
 * profile, the selected race and whether an active tracking session row exists, giving a distance,
 * a countdown and button data. User actions run in viewModelScope and report through a
 * single-event LiveData or callbacks. Property initializers run in declaration order, so the
 * closing init block can set raceSelection only after every chain built on it exists.
 */
package nu.veldezo.event_core.feature.tracking

import app.analytics.AnalyticsEvent
import app.analytics.EventParams
import android.location.Location
import androidx.core.content.edit
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import ui.SingleLiveEvent
import app.extensions.debounce
import extensions.put
import extensions.singleEvent
import features.FeatureManager
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.flow.Flows
import app.location.toLocation
import app.animation.MarkerAnimator
import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.global.Feature
import app.prefs.AppPreferences
import kotlinx.coroutines.Job
import app.repository.GpsLiveTrackingRepository
import app.repository.LivePassingRepository
import app.repository.ParticipantRepository
import app.repository.ProfileRepository
import app.repository.RaceRepository
import com.google.android.gms.maps.model.Circle
import app.event2.ThemeColors
import app.analytics.Analytics
import app.tracking.ui.GpsStartButtonData
import app.tracking.ui.GpsTrackingData
import app.tracking.ui.PoiData
import app.tracking.ui.TrackingData
import app.tracking.ui.TrackingMapFragmentArgs
import tracking.emitCountdownToStart
import base.BaseViewModel
import app.tracking.ui.icon
import java.time.ZonedDateTime
import nu.veldezo.event_core.gps_tracking.GpsTrackingService
import app.tracking.ui.PollingStarter
import app.tracking.ui.RetrieveFollowing
import app.tracking.ui.RetrieveRaces
import app.tracking.ui.RetrievePassings
import app.tracking.ui.SendStartPassing
import app.tracking.ui.StartGpsLiveTrackingSessionJob
import app.tracking.ui.StopGpsLiveTrackingSessionJob
import app.tracking.ui.routes
import app.tracking.ui.observeActiveSession
import androidx.lifecycle.LiveData
import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MarkerOptions
import app.tracking.ui.retrieveRaceDetails
import app.tracking.ui.SendStopSession
import app.tracking.ui.participant
import app.tracking.ui.isHidden

class TrackingViewModel(
    handle: SavedStateHandle,
    val profileRepository: ProfileRepository,
    val participantsRepository: ParticipantRepository,
    val raceRepository: RaceRepository,
    val livePassingRepository: LivePassingRepository,
    val trackingSession: MarkerAnimator,
    val gpsLiveTrackingRepository: GpsLiveTrackingRepository,
    @JvmField val settingsRepository: Analytics,
) : BaseViewModel() {
    /**
     * A raceId above -1 is selected by the init block; -1 or lower leaves raceSelection empty.
     */
    private val trackingArgs = TrackingMapFragmentArgs.fromSavedStateHandle(handle)

    private val profileData = profileRepository.observeProfile()

    // Select race
    private val raceIdState = MutableLiveData<Long?>()
    val raceId = raceIdState.distinctUntilChanged()

    /**
     * Mirrors raceIdState as a zero- or one-element list: listOfNotNull turns a null selection
     * into an empty list.
     */
    val selectedRaceIds = MediatorLiveData<List<Long>?>()

    init {
        // Add the selected race ID
        selectedRaceIds.addSource(raceIdState) {
            selectedRaceIds.value = listOfNotNull(it)
        }
    }

    @JvmField
    var raceSession: Circle? = null
    var sessionState: Job? = null

    // Select intro sheet
    private val showInfo = MutableLiveData<Boolean>()

    val introState = showInfo.singleEvent()

    // Update race
    private val raceSelection = MutableLiveData<Long>()

    /**
     * The clearing and updateRaceId side effects run inside the switchMap lambda, so they happen
     * once per emitted id and only while raceState has an active observer; distinctUntilChanged
     * then drops repeated equal Race values.
     */
    private val raceState = raceSelection
        .switchMap {
            // Clear selected poi when a new race is selected
            selectPoi(null)

            viewModelScope.launch {
                trackingSession.updateRaceId(it)
            }

            raceRepository.getRace(it)
        }.distinctUntilChanged()

    private val raceName = raceState.map {
        it?.name
    }

    // Map pois
    @JvmField
    val pendingPois = mutableListOf<com.google.android.gms.maps.model.Marker>()
    private val selectedPoi = MutableLiveData<Poi?>()
    @JvmField
    val isLoading = MutableLiveData(false)

    /**
     * Points of interest come from the cached race details for the race id and the current event
     * id; missing details give an empty list rather than null.
     */
    private val raceDetails = raceSelection.switchMap { id ->
        raceRepository.poiCacheDao.retrieveRaceDetails(
            id,
            ThemeColors.eventId()
        ).map {
            it?.pois ?: emptyList()
        }
    }

    /**
     * Hidden timelines are dropped and each remaining one becomes a Poi with an icon taken from
     * its type and an empty third field; with no race the list is empty.
     */
    private val timingLoops = raceState.map { race ->
        race?.timelines?.filter { !it.isHidden }?.map { timingLoop ->
            Poi(
                timingLoop.name,
                timingLoop.type.icon,
                "",
                timingLoop.latitude,
                timingLoop.longitude
            )
        } ?: emptyList()
    }

    // Create a list of updated pois
    private val pois = Flows.combine(raceDetails, timingLoops)
        .map {
            // Timing loops are placed before the cached pois; with 2 visible loops and 3 cached
            // pois the result has 5 entries, loops at indices 0 and 1. A null side counts as
            // empty.
            buildList<Poi> {
                // Add timing loops to the pois
                addAll(it.second ?: emptyList())
                addAll(it.first ?: emptyList())
            }
        }

    /**
     * A null loading flag counts as false; consecutive equal PoiData values are not re-emitted.
     */
    val trackingState = Flows.combineTriple(isLoading, pois, selectedPoi)
        .map {
            PoiData(it.first ?: false, it.second ?: emptyList(), it.third)
        }.distinctUntilChanged()

    private val participants = raceSelection.distinctUntilChanged().switchMap { id ->
        participantsRepository.participantDao.observeParticipants(id)
    }
        .distinctUntilChanged()

    // Whether the race has no participants, debounced by one second
    val hasNoParticipants = participants.map { it.isEmpty() }.debounce(
        viewModelScope,
        1000L,
    )

    // Select race list state
    val raceList = raceRepository.getRaces()
        .distinctUntilChanged()

    /**
     * These passings, combined with raceState, feed locationFlow, which waits 300 ms of quiet, so
     * a race change and a passings update arriving within that window produce one TrackingData.
     */
    private val livePassings =
        raceSelection.switchMap {
            livePassingRepository.observeLivePassings(it).distinctUntilChanged()
        }

    val loopCache = mutableMapOf<Long, Any>()

    // GPS tracking
    val locationFlow = Flows.combine(raceState, livePassings)
        .map { (race, livePassings) ->
            TrackingData(
                race?.routes() ?: emptyList(),
                race?.timelines ?: emptyList(),
                livePassings ?: emptyList()
            )
        }
        .debounce(viewModelScope, 300L)
        .asFlow()

    /**
     * Written from outside the view model; distanceToLoop stays null until the first location
     * arrives.
     */
    val lastLocation = MutableLiveData<Location>()
    /**
     * Filled only by startGpsTracking once profile, participant, race and first timeline are all
     * found.
     */
    private val gpsStartEvents = SingleLiveEvent<GpsTrackingData>()
    val startGpsTrackingEvent = gpsStartEvents

    /**
     * True while the session DAO reports a non-null active session.
     */
    @JvmField
    val isGpsConnected = gpsLiveTrackingRepository.sessionDao.observeActiveSession()
        .map { it != null }

    private val gpsEnabled = Flows.combine(profileData, raceState)
        .map { (profile, race) ->
            isGpsTrackingAvailable(profile, race)
        }

    /**
     * Location.distanceTo gives metres, measured to the race's first timeline whether or not it is
     * the start loop; a position 250 m away yields 250.0. The result is null when GPS tracking is
     * unavailable, the race has no timelines or no location is known yet.
     */
    val distanceToLoop = Flows.combineTriple(gpsEnabled, raceState, lastLocation)
        .map { (enabled, race, location) ->
            val timingLoop = race?.timelines?.firstOrNull()
            if (enabled == true && timingLoop != null && location != null) {
                location.distanceTo(timingLoop.toLatLng().toLocation()).toDouble()
            } else {
                null
            }
        }

    /**
     * A countdown is produced only when tracking is available, the race is known and no session is
     * active; otherwise an empty MutableLiveData that never emits is switched in, so
     * trackingStatus shows Duration.ZERO.
     */
    val gpsTrackingStart = Flows.combineTriple(gpsEnabled, raceState, isGpsConnected)
        .switchMap { (enabled, race, isGpsConnected) ->
            if (enabled == true && race != null && isGpsConnected != true) {
                liveData<Duration>(Dispatchers.Default) {
                    emitCountdownToStart(race)
                }
            } else {
                MutableLiveData<Duration>()
            }
        }

    /**
     * A null connection state counts as not connected, so the button can be enabled before the
     * session query first emits.
     */
    val canStartGpsTracking = Flows.combine(gpsEnabled, isGpsConnected)
        .map { it.first == true && it.second != true }

    /**
     * Example: 40 m from the loop, available and not connected, five minutes to the start gives
     * GpsStartButtonData(40.0, true, 5 min).
     */
    val trackingStatus = Flows.combineTriple(distanceToLoop, canStartGpsTracking, gpsTrackingStart)
        .map { GpsStartButtonData(it.first, it.second == true, it.third ?: Duration.ZERO) }

    val isGpsTrackingActive = Flows.combine(gpsEnabled, isGpsConnected)
        .map { it.first == true && it.second == true }

    /**
     * Only the first timeline is checked here, so a race whose start loop is its second timeline
     * passes isGpsTrackingAvailable but gives a null start position.
     */
    val startLatLng = Flows.combineTriple(profileData, raceState, isGpsConnected)
        .map {
            val profile = it.first
            val race = it.second
            val isGpsConnected = it.third == true

            if (!isGpsConnected && isGpsTrackingAvailable(profile, race) && race != null) {
                race.timelines?.firstOrNull()?.takeIf { timingLoop -> timingLoop.isStart }?.toLatLng()
            } else {
                null
            }
        }

    /**
     * Intro ids are stored as one semicolon-joined string; "12;abc" parses to [12, -1] and an
     * empty string to an empty list. The intro is shown and the current event id appended only
     * when that id is not already listed.
     */
    init {
        // Show the intro only once for the current id
        val currentRaceIds = AppPreferences.defaultPreferences.getString("tracking_intro_shown", null)
            ?.takeIf { it.isNotEmpty() }
            ?.split(";")
            ?.map { it.toLongOrNull() ?: -1L }
            ?.toMutableList()
            ?: mutableListOf()

        if (!currentRaceIds.contains(ThemeColors.eventId())) {
            currentRaceIds.add(ThemeColors.eventId())

            AppPreferences.defaultPreferences
                .edit {
                    put("tracking_intro_shown" to currentRaceIds.joinToString(";"))
                }

            showInfo.value = true
        }

        // Runs last so the navigation argument selects the race through the chains declared above.
        saveLastViewedRace(trackingArgs.raceId)
    }

    fun saveLastViewedRace(id: Long) {
        // Zero is accepted; -1 neither writes the preference nor changes raceSelection.
        if (id > -1) {
            // Remember the last viewed race
            AppPreferences.defaultPreferences
                .edit {
                    put("last_viewed_race" to id)
                }

            // setValue must be called on the main thread; the new id drives raceState,
            // raceDetails, participants and livePassings.
            raceSelection.value = id
        }
    }

    /**
     * After logging the click, each lookup that finds nothing ends the coroutine silently and no
     * event is sent. With no selected race the id falls back to -1. The first timeline is sent as
     * the timing loop, and forceStart is passed through unchanged.
     */
    fun startGpsTracking(forceStart: Boolean) {
        settingsRepository.eventTracker.logEvent(
            AnalyticsEvent("live_tracking_click_gps_start", EventParams.IdAndNameParams())
        )

        viewModelScope.launch {
            val profile = profileRepository.retrieve() ?: return@launch
            val participant = profile.participant ?: return@launch

            val raceId = raceSelection.value ?: -1L

            val race = raceRepository.raceDao.getRaceById(raceId) ?: return@launch
            val timingLoop = race.timelines.firstOrNull() ?: return@launch

            gpsStartEvents.value = GpsTrackingData(
                participant,
                race,
                timingLoop,
                forceStart,
            )
        }
    }

    /**
     * Passing -1 stores -1 on trackingSession.selectedId and leaves the animation running, but
     * clears raceIdState so selectedRaceIds becomes empty; passing null also cancels and drops the
     * active animation.
     */
    fun selectRace(id: Long?) {
        // Set for trackingSession
        trackingSession.selectedId = id

        if (id == null) {
            trackingSession.activeAnimation?.cancel(false)
            trackingSession.activeAnimation = null
        }

        // Update if it has changed
        if (id != raceId.value) {
            if (id != null && id == -1L) {
                raceIdState.value = null
            } else {
                raceIdState.value = id
            }
        }
    }

    fun selectPoi(tracking: Poi?) {
        selectedPoi.value = tracking
    }

    // The names the map screen and its observers read these states under
    /** The selected race; drawn on the map when it changes. */
    val races get() = raceState
    val raceTitle get() = raceName
    /** The participant whose marker is selected (raceIdState holds the marker selection). */
    val selectedParticipantId get() = raceId
    /**
     * Returns the same instance as selectedParticipantId, so both names observe one stream.
     */
    val distinctRaceId get() = raceId
    val trackingError get() = introState
    val finishFlow get() = raceList
    val openFlow get() = participants
    val openNoteView get() = hasNoParticipants
    val brightnessMode get() = startGpsTrackingEvent
    val snackbarMessage get() = trackingStatus
    val passingErrorRedirect get() = isGpsConnected
    val resetCamera get() = isGpsTrackingActive
    val goToPoi get() = trackingState
    val participantVisible get() = startLatLng
    val distanceToStart get() = distanceToLoop

    /**
     * Participant ids travel through the race selection state, so selecting a participant also
     * updates raceIdState and selectedRaceIds.
     */
    fun selectParticipant(id: Long?) = selectRace(id)

    /**
     * Puts the followed participants on the map: the route and loops go to the marker animator,
     * and each participant's marker stands at the timing loop of their last passing.
     */
    fun updateTrackingData(map: GoogleMap?, context: Context, data: TrackingData) {
        // Path and loops are replaced wholesale on each call. A passing whose timeline id matches
        // none of data.timelines is skipped. An existing marker is moved; otherwise a new marker
        // is stored only if addMarker returns one. Markers of participants absent from this data
        // are left in place, and when one participant has several passings the last one in the
        // list sets the position.
        map ?: return
        trackingSession.path.clear()
        trackingSession.path.addAll(data.path)
        trackingSession.timingLoops.clear()
        trackingSession.timingLoops.addAll(data.timelines)
        data.passings.forEach { passing ->
            val position = data.timelines.firstOrNull { it.id == passing.timeline.id }?.toLatLng() ?: return@forEach
            val participantId = passing.participant.id
            trackingSession.markers[participantId]?.let { it.position = position }
                ?: map.addMarker(MarkerOptions().position(position).title(passing.participant.fullName))
                    ?.let { trackingSession.markers[participantId] = it }
        }
    }

    /** The races' list observer picks a race: it is remembered and shown. */
    fun selectRaceById(id: Long) = saveLastViewedRace(id)

    /** Polls the live passings every minute while the map is shown (started once). */
    inner class LiveUpdates {
        // Each call constructs a new PollingStarter bound to this view model and invokes it.
        fun start() = PollingStarter(this@TrackingViewModel)()
    }

    val liveUpdates = LiveUpdates()

    /**
     * The returned Job lets the caller cancel the retrieval; each call launches a new coroutine.
     */
    fun retrieveFollowing() = viewModelScope.launch { RetrieveFollowing(this@TrackingViewModel)() }

    fun retrieveRaces() = viewModelScope.launch { RetrieveRaces(this@TrackingViewModel)() }

    fun retrievePassings() = viewModelScope.launch { RetrievePassings(this@TrackingViewModel)() }

    /** Sends the GPS start passing; a conflict (an earlier start) asks the user to restart. */
    fun sendStartPassing(data: GpsTrackingData, passingTime: ZonedDateTime, reset: Boolean, onSuccess: () -> Unit, onConflict: () -> Unit) =
        viewModelScope.launch { SendStartPassing(this@TrackingViewModel, data, passingTime, reset, onSuccess, onConflict)() }

    /** Stores the tracking session; the main screen starts the tracking service once a session is active. */
    fun startGpsTrackingSession(data: GpsTrackingData, time: ZonedDateTime, type: GpsTrackingService.Type) =
        viewModelScope.launch { StartGpsLiveTrackingSessionJob(time, data, type, this@TrackingViewModel) {}() }

    /**
     * Unlike its siblings this is not launched in viewModelScope; it runs in the caller's
     * coroutine and suspends until the job finishes.
     */
    suspend fun stopGpsLiveTrackingSession() = StopGpsLiveTrackingSessionJob(this)()

    /** Sends the GPS stop passing and ends the tracking session, then [onComplete]. */
    fun stopGpsTracking(onComplete: () -> Unit) =
        viewModelScope.launch { SendStopSession(this@TrackingViewModel, onComplete)() }

    private fun isGpsTrackingAvailable(
        profile: Profile?,
        race: Race?,
    ): Boolean {
        // Checks short-circuit from the feature flag onward, so with the flag off neither profile
        // nor race is examined. A race in the AFTER state, a participant registered in a different
        // race, or a race without any start timeline all give false.
        return FeatureManager.isEnabled(Feature.GPS_TRACKING) &&
            profile != null &&
            race != null &&
            profile.participant?.raceId == race.raceId &&
            race.state != RaceState.AFTER &&
            race.timelines.any { it.isStart }
    }
}
