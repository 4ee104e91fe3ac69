package app.repository

import app.data.dao.SponsorCategoryDao
import eventapi.SponsorService

/**
 * Holds a sponsor service and a category DAO.
 */
class SponsorRepository(
    val sponsorService: SponsorService,
    val sponsorCategoryDao: SponsorCategoryDao,
) {
    suspend fun clearCache() = sponsorCategoryDao.deleteAll()
}
