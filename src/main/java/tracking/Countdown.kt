package tracking

import androidx.lifecycle.LiveDataScope
import app.tracking.ui.CountDownToRaceStart
import java.time.Duration
import nu.veldezo.event_core.data.model.Race

/**
 * Emits the time left until the race starts, once a second, ending with zero.
 */
suspend fun LiveDataScope<Duration>.emitCountdownToStart(race: Race) = CountDownToRaceStart(race).invoke(this)
