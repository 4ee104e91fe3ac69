/*
 * Carries the image URL and selfie id to the selfie action sheet as a Bundle, and compares by
 * those two values, so directions with equal arguments count as equal.
 */
package app.timeline

import android.os.Bundle
import androidx.navigation.NavDirections
import nu.veldezo.lechampion.R

/** Action directions to navigate to the selfie action sheet. */
class SelfieActionDirections(
    val imageUrl: String,
    val selfieId: Long,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_timeline_to_selfieActionBottomSheetFragment
    /**
     * A new Bundle is built on each call, keyed "imageUrl" and "selfieId"; the receiving
     * destination has to read these same keys.
     */
    override fun getArguments(): Bundle =
        Bundle().apply {
            putString("imageUrl", imageUrl)
            putLong("selfieId", selfieId)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelfieActionDirections) return false
        if (imageUrl != other.imageUrl) return false
        if (selfieId != other.selfieId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = imageUrl.hashCode()
        result = 31 * result + selfieId.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionTimelineToSelfieActionBottomSheetFragment(imageUrl=$imageUrl, selfieId=$selfieId)"
    }
}
