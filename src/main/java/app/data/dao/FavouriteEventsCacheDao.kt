package app.data.dao

import androidx.lifecycle.LiveData
import app.event.FavouriteEventsCache

/**
 * The saved (favourite) events, cached as one row.
 */
interface FavouriteEventsCacheDao {
    suspend fun saveFavouriteEvents(cache: FavouriteEventsCache)

    /**
     * Null until a favourites cache has been saved.
     */
    suspend fun getFavouriteEvents(): FavouriteEventsCache?

    fun observeFavouriteEvents(): LiveData<FavouriteEventsCache?>
}
