/*
 * Builds the race detail sheet's arguments from a Bundle or a SavedStateHandle, and a missing
 * raceId gives -1, matching the default.
 */
package nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * The race detail sheet's argument: the race to show (-1 when none is given).
 */
data class RaceDetailBottomSheetFragmentArgs(
    val raceId: Long = -1L,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RaceDetailBottomSheetFragmentArgs =
            RaceDetailBottomSheetFragmentArgs(if (bundle.containsKey("raceId")) bundle.getLong("raceId") else -1L)

        @JvmStatic
        fun fromSavedStateHandle(handle: SavedStateHandle): RaceDetailBottomSheetFragmentArgs =
            RaceDetailBottomSheetFragmentArgs(handle.get<Long>("raceId") ?: -1L)
    }
}
