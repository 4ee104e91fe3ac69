/*
 * Drives GPS live tracking end to end under Robolectric: a signed-in runner gets start number 101
 * through the profile endpoint, both location permissions are granted and the GPS provider is
 * enabled, then the tracking map for participant 9001 in race 1011 is opened and its start button
 * pressed. The service intent that the app records is the test's only route to the service:
 * GpsTrackingService is built from it, its foreground notification channel is checked and its
 * location callback is handed one fix. The server must then hold exactly one passing, timeline
 * 10111 for participant 9001, and the confirmed stop must record a stopped service of the same
 * class.
 */
package nu.veldezo.event_core.gps_tracking

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import androidx.core.os.bundleOf
import com.google.android.gms.location.LocationResult
import helpers.AppStart
import helpers.StandIns
import helpers.onTop
import java.util.concurrent.TimeUnit
import nu.veldezo.event_core.feature.image_overlay.ImageOverlayFragment
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment
import nu.veldezo.lechampion.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** GPS live tracking from the map: start runs the tracking service, which posts passings; stop ends it. */
@RunWith(RobolectricTestRunner::class)
class GpsTrackingTest {
    @get:Rule val app = StandIns(event = 101L, welcomed = true)

    @Test
    fun startOnTheMapPostsThePassingAndStopEndsTheService() {
        // A signed-in runner whose profile carries start number 101 (participant 9001, the marathon)
        val token = app.signIn()
        app.call("POST", "/v1/events/101/profile", token, """{"role":"participant","start_number":"101"}""")
        val context = RuntimeEnvironment.getApplication()
        // The permissions are granted on the shadow of the application context, the same context
        // whose started and stopped services the test reads later.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        val main = AppStart.fromSplash()
        main.navController.navigate(R.id.action_global_tracking, bundleOf("participantId" to 9001L, "raceId" to 1011L))
        // The map's intro shows on the first visit; its button closes it
        main.onTop<ImageOverlayFragment>().requireView().findViewById<View>(R.id.button)!!.performClick()
        val map = main.onTop<TrackingMapFragment>()
        AppStart.waitFor { map.viewModel.trackingStatus.value?.shouldShow == true }
        map.binding.gpsStartButton.performClick()

        // The session starts the tracking service in the foreground
        val tracking = GpsTrackingService::class.java.name
        var started: Intent? = null
        // Each pass idles the main looper for 600 ms so that posted and delayed main-thread work
        // can run, then pops the next started service; an intent for another class is used up and
        // the loop keeps looking.
        AppStart.waitFor { ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); started = shadowOf(context).nextStartedService; started?.component?.className == tracking }
        assertEquals(tracking, started?.component?.className)
        // Robolectric only records startService, so the test builds the service from the captured
        // intent and runs create and onStartCommand (flags 0, start id 1) itself, which gives it
        // an instance whose callback it can call.
        val service = Robolectric.buildService(GpsTrackingService::class.java, started).create().startCommand(0, 1).get()
        assertEquals("gps_tracking", shadowOf(service).lastForegroundNotification?.channelId)

        // A fix at the start posts the start passing to the live-tracking server
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 51.92; longitude = 4.48; accuracy = 5f }
        service.locationCallback.onLocationResult(LocationResult.create(listOf(fix)))
        AppStart.waitFor { app.servers.events.passings.isNotEmpty() }
        // Each passing is a map; its numeric fields are cast to Number and widened with toLong, so
        // the comparison holds whether the values were stored as Int, Long or Double, and the list
        // must be exactly one pair.
        assertEquals(listOf(10111L to 9001L), app.servers.events.passings.map { (it["timeline_id"] as Number).toLong() to (it["participant_id"] as Number).toLong() })

        // Stop, confirmed in the dialog, stops the service
        AppStart.waitFor { map.binding.gpsStopButton.visibility == View.VISIBLE }
        map.binding.gpsStopButton.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive_text_view)!!.performClick()
        var stopped: Intent? = null
        // This is the same polling as for the start, but on nextStoppedService, and the first
        // stopped service that appears must be the tracking service.
        AppStart.waitFor { ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); stopped = shadowOf(context).nextStoppedService; stopped != null }
        assertEquals(tracking, stopped?.component?.className)
    }
}
