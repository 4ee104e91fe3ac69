package participantdetail

import androidx.lifecycle.Observer
import app.navigation.navigateSafe
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment
import nu.veldezo.lechampion.R

/**
 * Observers of the participant detail sheet; kind 0 expands or collapses the sheet, 1 sends a
 * "this is me" click without a profile to the profile setup.
 */
class ExpandObserver(
    private val fragment: ParticipantDetailBottomSheetFragment,
    private val kind: Int
) : Observer<Boolean?> {

    override fun onChanged(value: Boolean?) {
        // Kind 0 acts on every value and collapses on false or null. Kind 1 acts only on true.
        if (value != true && kind != 0) return
        when (kind) {
            // When the dialog is null or not a BottomSheetDialog, the sheet state is left
            // unchanged.
            0 -> (fragment.dialog as? BottomSheetDialog)?.behavior?.state =
                if (value == true) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
            else -> navigateSafe(R.id.action_global_profileSetupFragment, fragment.navigator)
        }
    }
}
