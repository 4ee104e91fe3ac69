/*
 * Checks the time and distance formatters under Robolectric with a plain Application, so the app's
 * own application class is not used. One test covers durations and paces, the other distances in a
 * chosen unit.
 */
package app.time2

import app.event.TimeFormatter
import nu.veldezo.event_core.data.model.UnitDistance
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import util.DistanceFormatter
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FormattersTest {
    @Test
    fun durationsRoundUpOnlyWithMillisecondsAndPacesDropEmptyHours() {
        val finish = Duration.ofHours(1).plusMinutes(2).plusSeconds(3).plusMillis(200)
        assertEquals("00:01:02:04", DateFormatter.formatDuration(finish, includeMilliseconds = true))
        assertEquals("01:02:03", DateFormatter.format(finish, false))
        // 330 s is 5 min 30 s, and the pace shows no hour part.
        assertEquals("05:30", DateFormatter.formatPace(Duration.ofSeconds(330), true, TimeFormatter))
    }

    @Test
    fun distancesAreShownInTheChosenUnit() {
        val context = RuntimeEnvironment.getApplication()
        // 42195 m is 42.2 km with the default one decimal. In miles with two decimals and without
        // the unit it gives 26.22.
        assertEquals("42.2 km", DistanceFormatter.formatDistance(42195.0, context, true, unit = UnitDistance.KILOMETERS))
        assertEquals("26.22", DistanceFormatter.format(42195.0, context, false, 2, UnitDistance.MILES))
    }
}
