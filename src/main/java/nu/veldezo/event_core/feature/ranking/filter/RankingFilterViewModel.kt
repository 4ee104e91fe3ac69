/*
 * Holds the ranking filter screen's state. Setting rankingId drives rankings, whose first result
 * seeds selections with that ranking's stored filter. filterOptions comes from the fragment, and
 * filterItems pairs each option with its selected value for the list. storeSelections turns the
 * non-null selections into a RankingFilter and stores it, raising the loading flag behind events
 * while it runs.
 */
package nu.veldezo.event_core.feature.ranking.filter

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.click.TrackingEvents
import app.repository.RankingRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.event2.ThemeColors
import app.ranking.getFilters
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.RankingFilter
import livedata.zip
import nu.veldezo.event_core.data.model.FilterOption
import base.BaseViewModel

@HiltViewModel
class RankingFilterViewModel @Inject constructor(
    val repository: RankingRepository,
    val analytics: TrackingEvents
) : BaseViewModel() {

    /**
     * Set by the fragment on each view creation; a null value here makes filterItems an empty
     * list.
     */
    val filterOptions = MutableLiveData<List<FilterOption>>()
    /**
     * Read by the rankings switchMap and by storeSelections, which returns early while it is
     * unset.
     */
    val rankingId = MutableLiveData<Long>()

    /**
     * The rankings loaded for the current event id.
     */
    val rankings = rankingId.switchMap { repository.getFilters(it) }

    /**
     * A map of the current filter options and their selected values.
     */
    val selections = MediatorLiveData<Map<String, String?>>().apply {
        // Every emission from rankings overwrites any selections the user has made so far.
        addSource(rankings) { rankings ->
            val ranking = rankings.firstOrNull()

            // Only the first ranking returned is used; any others are ignored.
            if (ranking != null) {
                // If we have a ranking, set the selections to the ranking values.
                value = mutableMapOf<String, String?>().apply {
                    // These keys match the FilterOption keys the fragment builds, so filterItems
                    // finds each value; a null gender or sport stays in the map as a null entry.
                    put("gender", ranking.filterGender?.key)
                    put("sport_type", ranking.filterSport?.key)
                    // The boolean becomes "true" or "false", matching the toggle option's string
                    // value.
                    put("favourites", ranking.filterFavorites.toString())
                    // Age is stored as "min,max", for example 18 and 65 give "18,65"; the range
                    // slider option uses the same key.
                    put("age", "${ranking.filterMinAge},${ranking.filterMaxAge}")
                }
            } else {
                // If we don't have a ranking, set the selections to null.
                value = mutableMapOf<String, String?>().apply {
                    // Null values keep all four keys present, so each filter item shows nothing
                    // selected instead of a stale value.
                    put("gender", null)
                    put("sport_type", null)
                    put("favourites", null)
                    put("age", null)
                }
            }
        }
    }

    /**
     * The filter options and their selected values.
     */
    val filterItems = filterOptions.zip(selections).map { (options, values) ->
        options?.map { FilterItemData(it, values?.get(it.key)) } ?: emptyList()
    }

    /**
     * Starts false, so events reports no loading until storeSelections runs.
     */
    private val loadingData = MutableLiveData(false)

    /** The screen's state: loading while the filter is stored. */
    val events: LiveData<FilterState> = loadingData.map { FilterState(it) }

    class FilterState(val loading: Boolean)

    /**
     * Stores the selections as the ranking's filter (the values only; an empty map clears it),
     * so the ranking list reloads its results with them.
     */
    fun storeSelections(onStored: () -> Unit) {
        /**
         * Without a ranking id nothing is stored and onStored is never called, so the screen stays
         * open.
         */
        val rankingId = this.rankingId.value ?: return
        /**
         * Drops null entries: for example {gender=null, age="18,65"} becomes {age="18,65"}, and
         * after a reset the map is empty.
         */
        val parameters = selections.value.orEmpty().mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
        /**
         * Set before launching, so the loader shows at once.
         */
        loadingData.value = true
        viewModelScope.launch {
            // Runs inside the coroutine, so the loader stays visible until storeFilter returns.
            storeFilter(this@RankingFilterViewModel, RankingFilter(rankingId, ThemeColors.eventId(), "", parameters))
            loadingData.value = false
            // Called after loading has been cleared, so the fragment pops back with the loader
            // hidden.
            onStored()
        }
    }
}
