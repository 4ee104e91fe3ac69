/*
 * Formats a duration from separate hour, minute and second fields into a zero-padded clock string.
 */
package app.event

object TimeFormatter : Function5<Long, Int, Int, Int, Int, String> {

    override fun invoke(
        millis: Long,
        hours: Int,
        minutes: Int,
        seconds: Int,
        truncateHours: Int
    ): String {
        // With hours 0, minutes 5 and seconds 7 this gives "05:07". With hours 1, 2, 3 it gives
        // "01:02:03".
        return if (hours <= 0) {
            "%02d:%02d".format(minutes, seconds)
        } else {
            "%02d:%02d:%02d".format(hours, minutes, seconds)
        }
    }
}
