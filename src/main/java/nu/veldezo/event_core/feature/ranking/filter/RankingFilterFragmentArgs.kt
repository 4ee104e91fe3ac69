/*
 * Holds the ranking filter screen's navigation arguments and reads them from a fragment's argument
 * bundle, which is how navArgs builds them.
 */
package nu.veldezo.event_core.feature.ranking.filter

import android.os.Bundle
import androidx.navigation.NavArgs

data class RankingFilterFragmentArgs(
  val rankingId: Long,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RankingFilterFragmentArgs {
      // Sets the class loader before reading so the bundle can be unparceled.
      bundle.classLoader = RankingFilterFragmentArgs::class.java.classLoader
      val __rankingId : Long
      // rankingId has no default, so a bundle without it throws instead of yielding zero.
      if (bundle.containsKey("rankingId")) {
        // Read only after the key check, because getLong on its own returns 0 when the key is
        // absent.
        __rankingId = bundle.getLong("rankingId")
      } else {
        throw IllegalArgumentException("Required argument \"rankingId\" is missing and does not have an android:defaultValue")
      }
      return RankingFilterFragmentArgs(__rankingId)
    }
  }
}
