/*
 * Fetches the sponsor categories of the current event inside apiCall and mirrors them in the local
 * table.
 */
package app.repository

import network.Resource
import app.extensions.apiCall
import app.event2.ThemeColors
import nu.veldezo.event_core.data.model.SponsorCategory

suspend fun SponsorRepository.retrieve(): Resource<List<SponsorCategory>> {
    return apiCall {
        val sponsorCategories = sponsorService.getSponsors(ThemeColors.eventId())

        // The pruning runs before the insert, so categories the server no longer returns are
        // removed.
        sponsorCategoryDao.deleteMissingIds(sponsorCategories.map { it.id })
        sponsorCategoryDao.insertAll(sponsorCategories)

        sponsorCategories
    }
}
