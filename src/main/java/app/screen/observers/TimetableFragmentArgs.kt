/*
 * Navigation arguments for the timetable screen, carrying the id of the race to show.
 */
package app.screen.observers

import android.os.Bundle
import androidx.navigation.NavArgs

data class TimetableFragmentArgs(
    val raceId: kotlin.Long
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TimetableFragmentArgs {
            bundle.classLoader = TimetableFragmentArgs::class.java.classLoader
             val __raceId : kotlin.Long
            // raceId is required: a missing key throws, because getLong on its own would quietly
            // return 0.
            if (bundle.containsKey("raceId")) {
                __raceId = bundle.getLong("raceId")
            } else {
              throw IllegalArgumentException("Required argument \"raceId\" is missing and does not have an android:defaultValue")
            }
            return TimetableFragmentArgs(__raceId)
        }
    }
}
