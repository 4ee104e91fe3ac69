/*
 * Holds the navigation argument for the race list sheet, rebuilt from a Bundle. The selected race
 * id must be stored under "selectedRaceId", since it has no default, or fromBundle throws
 * IllegalArgumentException.
 */
package racelist

import android.os.Bundle
import androidx.navigation.NavArgs

data class RaceListBottomSheetFragmentArgs(
    val selectedRaceId: Long
) : NavArgs {

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): RaceListBottomSheetFragmentArgs {
            bundle.classLoader = RaceListBottomSheetFragmentArgs::class.java.classLoader
            val __result: RaceListBottomSheetFragmentArgs
            // Any stored long, including -1, is accepted as it is.
            if (bundle.containsKey("selectedRaceId")) {
                val selectedRaceId: Long = bundle.getLong("selectedRaceId")
                __result = RaceListBottomSheetFragmentArgs(selectedRaceId)
            } else {
                throw IllegalArgumentException("Required argument \"selectedRaceId\" is missing and does not have an android:defaultValue")
            }
            return __result
        }
    }
}
