/*
 * Typed navigation arguments for the participant detail bottom sheet, holding one required
 * participantId that round-trips through a Bundle under the key "participantId".
 */
package app.participantdetail2

import android.os.Bundle
import androidx.navigation.NavArgs

data class ParticipantDetailBottomSheetFragmentArgs(
	@JvmField val participantId: Long
) : NavArgs {
	fun toBundle(): Bundle {
		val result = Bundle()
		result.putLong("participantId", this.participantId)
		return result
	}

	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): ParticipantDetailBottomSheetFragmentArgs {
			bundle.classLoader = ParticipantDetailBottomSheetFragmentArgs::class.java.classLoader
			val __participantId : Long
			// A missing key throws at once instead of letting getLong fall back to its default of
			// 0.
			if (bundle.containsKey("participantId")) {
				__participantId = bundle.getLong("participantId")
			} else {
				throw IllegalArgumentException("Required argument \"participantId\" is missing and does not have an android:defaultValue")
			}
			return ParticipantDetailBottomSheetFragmentArgs(__participantId)
		}
	}
}
