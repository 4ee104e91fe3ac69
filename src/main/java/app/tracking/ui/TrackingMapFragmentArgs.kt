package app.tracking.ui

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * -1 is the default for each id when no value is given.
 */
data class TrackingMapFragmentArgs(
    val participantId: Long = -1L,
    val raceId: Long = -1L,
) : NavArgs {
  /** The race to open with, as the map screen reads it. */
  val race: Long get() = raceId


  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TrackingMapFragmentArgs {
      // The bundle's class loader is set before any value is read.
      bundle.classLoader = TrackingMapFragmentArgs::class.java.classLoader
      val __participantId : Long
      // An absent key gives -1, never getLong's default of 0.
      if (bundle.containsKey("participantId")) {
        __participantId = bundle.getLong("participantId")
      } else {
        __participantId = -1L
      }
      val __raceId : Long
      if (bundle.containsKey("raceId")) {
        __raceId = bundle.getLong("raceId")
      } else {
        __raceId = -1L
      }
      return TrackingMapFragmentArgs(__participantId, __raceId)
    }

    /** The same arguments from a view model's saved state (the navigation arguments land there). */
    @JvmStatic
    fun fromSavedStateHandle(handle: SavedStateHandle): TrackingMapFragmentArgs =
      TrackingMapFragmentArgs(handle.get<Long>("participantId") ?: -1L, handle.get<Long>("raceId") ?: -1L)
  }
}
