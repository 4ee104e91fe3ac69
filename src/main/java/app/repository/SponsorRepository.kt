package app.repository

import app.data.dao.SponsorCategoryQueries
import eventapi.SponsorService

/**
 * Holds a sponsor service and a category DAO.
 */
class SponsorRepository(
    val sponsorService: SponsorService,
    val sponsorCategoryDao: SponsorCategoryQueries,
) {
    suspend fun clearCache() = sponsorCategoryDao.deleteAll()
}
