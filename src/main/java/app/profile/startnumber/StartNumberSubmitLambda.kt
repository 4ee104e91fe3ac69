/*
 * Forwards a start number submitted in the bottom sheet to the fragment's start-number view model.
 */
package app.profile.startnumber

import kotlin.jvm.internal.Lambda
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberBottomSheetFragment

class StartNumberSubmitLambda(
    val fragment: ProfileStartNumberBottomSheetFragment
) : Lambda<Unit>(1), Function1<String, Unit> {
    /**
     * The arity of 1 given to Lambda matches this single argument.
     */
    override fun invoke(startNumber: String) {
        fragment.startNumberViewModel.setStartNumber(startNumber)
    }
}
