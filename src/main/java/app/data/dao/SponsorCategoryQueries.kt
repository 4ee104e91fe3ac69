package app.data.dao

import androidx.lifecycle.LiveData
import nu.veldezo.event_core.data.model.SponsorCategory

/**
 * The event's sponsor categories; SponsorCategoryDao is its implementation.
 */
interface SponsorCategoryQueries {
    suspend fun deleteAll()

    suspend fun deleteMissingIds(list: List<Long>)

    suspend fun insertAll(list: List<SponsorCategory>)

    /**
     * Streams every stored category; an empty table gives an empty list.
     */
    fun getAll(): LiveData<List<SponsorCategory>>
}
