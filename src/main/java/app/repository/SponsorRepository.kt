package app.repository

import app.data.dao.SponsorCategoryDao
import app.event2.ThemeColors
import app.extensions.apiCall
import eventapi.SponsorService

/**
 * Holds a sponsor service and a category DAO.
 */
class SponsorRepository(
    val sponsorService: SponsorService,
    val sponsorCategoryDao: SponsorCategoryDao,
) {
    /** Fetches the event's sponsor categories and stores them in place of the old ones. */
    suspend fun retrieveSponsors(eventId: Long = ThemeColors.eventId()) = apiCall {
        sponsorService.getSponsors(eventId).also { categories ->
            sponsorCategoryDao.deleteAllExcept(categories.map { it.id })
            sponsorCategoryDao.insertAll(categories)
        }
    }
}
