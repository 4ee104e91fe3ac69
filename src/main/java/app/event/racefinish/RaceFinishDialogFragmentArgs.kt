/*
 * Carries the race finish dialog's single required navigation argument, participantId, and reads
 * it back from a Bundle.
 */
package app.event.racefinish

import android.os.Bundle

/**
 * Arguments of [RaceFinishDialogFragment].
 */
data class RaceFinishDialogFragmentArgs(val participantId: Long) : androidx.navigation.NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RaceFinishDialogFragmentArgs {
            bundle.classLoader = RaceFinishDialogFragmentArgs::class.java.classLoader
            val __participantId: Long
            // The key is checked first because getLong returns 0 for an absent key, which would
            // look like a real id of 0. A missing key throws instead.
            if (bundle.containsKey("participantId")) {
                __participantId = bundle.getLong("participantId")
            } else {
                throw IllegalArgumentException("Required argument \"participantId\" is missing and does not have an android:defaultValue")
            }
            return RaceFinishDialogFragmentArgs(__participantId)
        }
    }
}
