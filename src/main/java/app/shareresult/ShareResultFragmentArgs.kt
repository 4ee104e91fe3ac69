/*
 * Reads the required participant id navigation argument from a Bundle. A missing key throws
 * IllegalArgumentException instead of falling back to a default.
 */
package app.shareresult

import android.os.Bundle
import androidx.navigation.NavArgs

data class ShareResultFragmentArgs(
    val participantId: Long,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShareResultFragmentArgs {
            bundle.classLoader = ShareResultFragmentArgs::class.java.classLoader
            return ShareResultFragmentArgs(
                participantId = if (bundle.containsKey("participantId")) {
                    bundle.getLong("participantId")
                } else {
                    throw IllegalArgumentException("Required argument \"participantId\" is missing and does not have an android:defaultValue")
                },
            )
        }
    }
}
