/*
 * Holds the required id navigation argument; fromBundle reads it and throws
 * IllegalArgumentException when the key is absent.
 */
package app.eventdetail

import android.os.Bundle
import androidx.navigation.NavArgs

data class EventDetailBottomSheetFragmentArgs(
    val id: Long
) : NavArgs {  companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EventDetailBottomSheetFragmentArgs {
            // The bundle unparcels with this class's loader.
            bundle.classLoader = EventDetailBottomSheetFragmentArgs::class.java.classLoader
            val __id : Long
            if (bundle.containsKey("id")) {
                __id = bundle.getLong("id")
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            return EventDetailBottomSheetFragmentArgs(__id)
        }
    }
}
