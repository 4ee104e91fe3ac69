/*
 * Runs as a location-driven service that turns GPS fixes into timing-loop passings. Each fix from
 * the base class arrives in onLocation. A fix is dropped if its accuracy range is above 250.
 * Otherwise its distance from the previous accepted fix is added to a running total, and the fix,
 * that total and the session's last passing go to timelineValidator to find a timing loop.
 * Speed-based loops are sent as passings from a coroutine, and other loops go to handleTimingLoop,
 * which ends tracking at a FINISH loop. All lateinit fields must be set before the first fix
 * arrives.
 */
package nu.veldezo.event_core.gps_tracking

import android.app.Notification
import android.content.Intent
import android.location.Location
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDeepLinkBuilder
import app.event.GpsLiveTrackingSession
import app.gpstracking.GpsTrackingServiceBase
import app.gpstracking.TimingLoopMatcher
import app.gpstracking.sendGpsPassing
import app.gpstracking.startTracking
import app.repository.GpsLiveTrackingRepository
import app.repository.LivePassingRepository
import app.time2.DateFormatter
import app.location.accuracyRange
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.event_core.data.model.TimingLoopType
import nu.veldezo.lechampion.R
import timber.log.Timber

class GpsTrackingService : GpsTrackingServiceBase() {

    /**
     * Reading this or any other lateinit field before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var trackingRepository: LivePassingRepository

    /** The passings repository, as the passing sender names it. */
    val passingRepository: LivePassingRepository get() = trackingRepository
    lateinit var gpsLiveTrackingRepository: GpsLiveTrackingRepository

    lateinit var gpsTrackingSession: GpsLiveTrackingSession
    lateinit var timelineValidator: TimingLoopMatcher

    /**
     * Last accepted fix, cleared when a fix is rejected so that the next accepted fix adds no
     * distance across the gap.
     */
    private var lastLocation: Location? = null
    /**
     * Running distance in metres, as Location.distanceTo returns. Nothing in this class resets it.
     */
    private var totalDistance = 0.0

    override fun onLocation(location: Location) {
        val participantId = gpsTrackingSession.participant.id

        // The negated comparison also rejects a NaN accuracy range, because NaN <= 250 is false.
        if (!(location.accuracyRange() <= 250.0f)) {
            Timber.d("Accuracy exceeded 250.0. Ignoring location.")
            lastLocation = null
            return
        }

        // A local copy lets the null check smart-cast; the field itself is only updated at the end
        // of an accepted fix.
        val lastLocation = lastLocation
        val date = DateFormatter.now()

        if (lastLocation != null) {
            totalDistance += location.distanceTo(lastLocation).toDouble()
        }

        val timelineTimeLoop =
            timelineValidator.findTimingLoop(
                currentLocation = location,
                currentTime = date,
                lastPassing = gpsTrackingSession.lastPassing,
                totalDistance = totalDistance,
            )

        if (timelineTimeLoop != null) {
            Timber.d("Timeline ${timelineTimeLoop.name} found. Sending passing.")

            // Speed-based timelines are sent from a coroutine together with the speed since the previous passing.
            if (timelineTimeLoop.isSpeedBased) {
                // The speed uses the session's previous passing as its start point, so it covers
                // only the stretch since that passing.
                val lastPassingInfo = LastGpsPassing(
                    timeline = timelineTimeLoop,
                    time = date,
                    speed = gpsTrackingSession.lastPassing.computeSpeed(timelineTimeLoop, date),
                )

                // The send runs asynchronously so onLocation returns at once; the lifecycle scope
                // cancels it if the service is destroyed first.
                lifecycleScope.launch {
                    sendGpsPassing(
                        lastPassingInfo,
                        timelineTimeLoop,
                        participantId,
                        date,
                    )
                }
            } else {
                handleTimingLoop(timelineTimeLoop)
            }
        }

        this.lastLocation = location
    }


    /**
     * Builds a silent notification on the gps_tracking channel whose tap opens the main navigation
     * graph.
     */
    fun createNotification(): Notification {
        val builder = NotificationCompat.Builder(this, "gps_tracking")
        val color = ContextCompat.getColor(this, R.color.notification_color)
        val pendingIntent = NavDeepLinkBuilder(this)
            .setGraph(R.navigation.main_nav_graph)
            .setDestination(R.id.main_nav_graph)
            .createPendingIntent()


        return builder.apply {
            setSmallIcon(R.drawable.push_logo)
            setColor(color)
            setContentTitle(getString(R.string.app_name))
            setContentText(getString(R.string.notification_gps_tracking_text))
            setStyle(NotificationCompat.DecoratedCustomViewStyle())
            setContentIntent(pendingIntent)
            setSilent(true)
        }.build()
    }

    // Stops tracking once the finish timeline has been passed.
    fun handleTimingLoop(loop: TimingLoop) {
        if (loop.type == TimingLoopType.FINISH) {
            Timber.d("Timeline is type FINISH. Stopping service.")
            // Inside one coroutine, the stored session rows are deleted first, then location
            // updates are removed, then the service stops.
            lifecycleScope.launch {
                gpsLiveTrackingRepository.sessionDao.deleteAll()
                locationClient.removeLocationUpdates(locationCallback)
                stopSelf()
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The base class runs its own start handling first, whatever the action.
        super.onStartCommand(intent, flags, startId)

        // Any other action, including a null intent, blocks the calling thread on startTracking
        // and returns its result as the start mode.
        return when (intent?.action) {
            "action_stop_service" -> {
                locationClient.removeLocationUpdates(locationCallback)
                stopSelf()
                // START_NOT_STICKY keeps the system from recreating the service after this stop.
                START_NOT_STICKY
            }

            else -> runBlocking { startTracking() }
        }
    }

    companion object {}

    enum class Type {
        DISTANCE,
        TIMELINE,
    }
}
