/*
 * Holds the screen's one navigation argument, a participant id, and rebuilds it from a Bundle,
 * throwing IllegalArgumentException when the "participantId" key is absent.
 */
package app.pincode

import android.os.Bundle

data class FollowPinCodeFragmentArgs(
    val participantId: Long,
) : androidx.navigation.NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FollowPinCodeFragmentArgs {
            bundle.setClassLoader(FollowPinCodeFragmentArgs::class.java.classLoader)
            val __participantId: Long
            // The key is checked first because getLong would silently return 0 for a missing key.
            if (bundle.containsKey("participantId")) {
                __participantId = bundle.getLong("participantId")
            } else {
                throw IllegalArgumentException("Required argument \"participantId\" is missing and does not have an android:defaultValue")
            }
            return FollowPinCodeFragmentArgs(__participantId)
        }
    }
}
