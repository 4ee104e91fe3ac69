/*
 * Reads the search screen's required race and ranking ids back out of a navigation bundle into a
 * typed value.
 */
package app.ranking

import android.os.Bundle
import androidx.navigation.NavArgs

data class SearchRankingFragmentArgs(
    val raceId: Long,
    val rankingId: Long,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchRankingFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = SearchRankingFragmentArgs::class.java.classLoader
            // Both keys must be present, since neither has a default. A missing "raceId" or
            // "rankingId" throws IllegalArgumentException, and any stored long, including zero, is
            // accepted as is.
            return SearchRankingFragmentArgs(
                if (bundle.containsKey("raceId")) bundle.getLong("raceId")
                else throw kotlin.IllegalArgumentException("Required argument \"raceId\" is missing and does not have an android:defaultValue"),
                if (bundle.containsKey("rankingId")) bundle.getLong("rankingId")
                else throw kotlin.IllegalArgumentException("Required argument \"rankingId\" is missing and does not have an android:defaultValue")
            )
        }
    }
}
