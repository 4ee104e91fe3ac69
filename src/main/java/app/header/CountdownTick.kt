/*
 * Builds a coroutine body that draws four value and unit cells in the header's container and
 * redraws them about once a second until the target time passes or the scope is cancelled.
 */
package app.header

import android.widget.LinearLayout
import android.widget.TextView
import java.time.Duration
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import nu.veldezo.lechampion.R

/**
 * Counts down to dateTime once a second in the holder's container: days, hours, minutes and
 * seconds, each with its unit; stops at zero.
 */
@Suppress("FunctionName")
fun CountdownTick(dateTime: ZonedDateTime, holder: CounterHeaderViewHolder): suspend CoroutineScope.() -> Unit = {
    val container = holder.binding.container
    val units = intArrayOf(
        R.string.timeline_counter_unit_days,
        R.string.timeline_counter_unit_hours,
        R.string.timeline_counter_unit_minutes,
        R.string.timeline_counter_unit_seconds,
    )
    if (container.childCount != units.size) {
        // The cells are rebuilt only when the count differs from the four units, so a holder bound
        // again reuses its existing text views.
        container.removeAllViews()
        repeat(units.size) {
            // Zero width with weight 1 gives the four cells equal shares of the row.
            container.addView(TextView(container.context), LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
    }
    while (isActive) {
        // A target already in the past is clamped to zero, so the cells show zeros instead of
        // negative values.
        val left = Duration.between(ZonedDateTime.now(), dateTime).let { if (it.isNegative) Duration.ZERO else it }
        // Each field keeps only its own part. For 93784 s left: toDays 1, toHours 26 % 24 = 2,
        // toMinutes 1563 % 60 = 3, seconds 93784 % 60 = 4, so it shows 1, 2, 3, 4.
        val values = longArrayOf(left.toDays(), left.toHours() % 24, left.toMinutes() % 60, left.seconds % 60)
        units.forEachIndexed { index, unit ->
            (container.getChildAt(index) as TextView).text =
                "${values[index]}\n${container.context.getString(unit)}"
        }
        // The loop stops after drawing the zero frame, so the final display is all zeros.
        if (left.isZero) break
        delay(1000L)
    }
}
