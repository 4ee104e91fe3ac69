/*
 * Handles a sponsor tap by reporting the click, with the sponsor's name and category, through the
 * view model's error reporter, then opening the sponsor's URL from the fragment.
 */
package app.sponsor

import app.time2.KeyboardUtils
import nu.veldezo.event_core.data.model.Sponsor
import nu.veldezo.event_core.feature.sponsor.SponsorListBottomSheetFragment

class SponsorDetailsClick(
   private val fragment: SponsorListBottomSheetFragment
) : (Sponsor) -> Unit {
   override fun invoke(
      sponsor: Sponsor
   ) {
      fragment.`viewModel`.apply {
         errorReporter.sendSponsorClick(sponsor.`name`, sponsor.`category`)
      }

      `KeyboardUtils`.`openUrl`(fragment, sponsor.`url`)
   }

}
