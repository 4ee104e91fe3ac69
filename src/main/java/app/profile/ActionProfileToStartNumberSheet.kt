/*
 * Navigation action to the start number sheet. The fixed action id picks the destination, and the
 * optional start number travels in the arguments bundle under "startNumber", even when null.
 */
package app.profile

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import nu.veldezo.lechampion.R

data class ActionProfileToStartNumberSheet(val startNumber: String? = null) : NavDirections {

    override fun getActionId() = R.id.action_profile_to_profileStartNumberBottomSheetFragment

    override fun getArguments(): Bundle =
        bundleOf(
            "startNumber" to startNumber
        )

    override fun toString(): String =
        "ActionProfileToProfileStartNumberBottomSheetFragment(startNumber=$startNumber)"

}
