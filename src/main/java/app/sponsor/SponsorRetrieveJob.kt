/*
 * Fetches sponsors from the repository, passes the result through unwrap and discards it.
 */
package app.sponsor

import app.extensions.unwrap
import nu.veldezo.event_core.feature.sponsor.SponsorViewModel

internal suspend fun SponsorViewModel.`retrieveSponsorsJob`() {
   unwrap(
      sponsorRepository
         .`retrieveSponsors`()
   )
}
