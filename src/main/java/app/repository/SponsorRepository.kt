/*
 * Keeps the local sponsor-category table aligned with the server for one event. retrieveSponsors
 * fetches the categories and updates the table, fetchSponsorCategories reuses it with the current
 * event id, and clearCache empties the table.
 */
package app.repository

import app.data.dao.SponsorCategoryQueries
import app.event2.ThemeColors
import app.extensions.apiCall
import eventapi.SponsorService

class SponsorRepository(
    val sponsorService: SponsorService,
    val sponsorCategoryDao: SponsorCategoryQueries,
) {
    suspend fun clearCache() = sponsorCategoryDao.deleteAll()

    /** Fetches the event's sponsor categories and stores them in place of the old ones. */
    suspend fun retrieveSponsors(eventId: Long = ThemeColors.eventId()) = apiCall {
        // deleteMissingIds receives the fetched ids before insertAll runs, so old rows are still
        // stored when that call is made.
        sponsorService.getSponsors(eventId).also { categories ->
            sponsorCategoryDao.deleteMissingIds(categories.map { it.id })
            sponsorCategoryDao.insertAll(categories)
        }
    }

    suspend fun fetchSponsorCategories() = retrieveSponsors()
}
