package nu.veldezo.event_core.gps_tracking

import android.content.Intent
import android.location.Location
import app.di2.AppComponent
import app.event.GpsLiveTrackingSession
import app.prefs.AppPreferences
import com.google.android.gms.location.LocationResult
import dagger.hilt.internal.GeneratedComponentManager
import helpers.AppStart
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.event_core.data.model.TimingLoopType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.junit.Rule
import helpers.StandIns

/** GPS live tracking: a stored session starts the tracking service, which posts passings; ending the session stops it. */
@RunWith(RobolectricTestRunner::class)
class GpsTrackingTest {
    @get:Rule val app = StandIns()

    @Test
    fun trackingPostsThePassingAtTheStartAndStops() {
        AppPreferences.defaultPreferences.edit().putLong("selected_event_id", 101L).commit()
        AppStart.fromSplash()
        val app = RuntimeEnvironment.getApplication()
        val component = (app as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        val participants = component.participantRepository.get()
        val participant = runBlocking { participants.retrieveParticipant(9001L) }.data!!
        val race = runBlocking { component.raceRepository.get().retrieveRace(1011L) }.data!!
        // The session the tracking screen's GPS start stores, on a race whose start loop counts passings
        val start = TimingLoop(1L, "Start", TimingLoopType.START, 51.92, 4.48, 0.0, isSpeedBased = true)
        val session = GpsLiveTrackingSession(-1, participant, race.copy(timelines = listOf(start)),
            LastGpsPassing(speed = participant.speed), GpsTrackingService.Type.DISTANCE)
        val sessions = component.gpsLiveTrackingRepository.get()
        runBlocking { sessions.saveGpsLiveTrackingSession(session) }

        // The main screen starts the tracking service
        val tracking = GpsTrackingService::class.java.name
        var started: Intent? = null
        AppStart.waitFor { ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); started = shadowOf(app).nextStartedService; started?.component?.className == tracking }
        assertEquals(tracking, started?.component?.className)
        val service = Robolectric.buildService(GpsTrackingService::class.java, started).create().startCommand(0, 1).get()

        // It runs in the foreground, with its notification on the tracking channel
        assertEquals("gps_tracking", shadowOf(service).lastForegroundNotification?.channelId)

        // A fix at the start loop posts the start passing to the live-tracking server
        val fix = Location("gps").apply { latitude = 51.92; longitude = 4.48; accuracy = 5f }
        service.locationCallback.onLocationResult(LocationResult.create(listOf(fix)))
        val lastPassing = { runBlocking { participants.retrieveParticipant(9001L) }.data?.lastPassing?.passingTime }
        AppStart.waitFor { lastPassing() != participant.lastPassing?.passingTime }
        assertNotEquals(participant.lastPassing?.passingTime, lastPassing())

        // Ending the session stops the service
        runBlocking { sessions.stopGpsLiveTrackingSession() }
        var stopped: Intent? = null
        AppStart.waitFor { ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); stopped = shadowOf(app).nextStoppedService; stopped != null }
        assertEquals(tracking, stopped?.component?.className)
    }
}
