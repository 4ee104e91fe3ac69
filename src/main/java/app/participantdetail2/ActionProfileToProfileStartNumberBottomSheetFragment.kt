/*
 * Navigation action from the profile screen to the start-number bottom sheet, carrying an optional
 * start number as its only argument.
 */
package app.participantdetail2

import android.os.Bundle
import androidx.navigation.NavDirections
import nu.veldezo.lechampion.R

data class ActionProfileToProfileStartNumberBottomSheetFragment(
    val startNumber: String? = null
) : NavDirections {

    override fun getActionId() = R.id.action_profile_to_profileStartNumberBottomSheetFragment
    override fun getArguments(): Bundle
        {
            val result = Bundle()
            // A null startNumber is still written under the key, so the destination finds the key
            // present with a null value.
            result.putString("startNumber", this.startNumber)
            return result
        }

}
