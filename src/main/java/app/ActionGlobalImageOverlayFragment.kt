/*
 * Navigation directions that pass a required image overlay type to the global image-overlay
 * action, storing it as either a Parcelable or a Serializable.
 */
package app

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import nu.veldezo.event_core.feature.image_overlay.ImageOverlayType
import nu.veldezo.lechampion.R
import java.io.Serializable

data class ActionGlobalImageOverlayFragment(
    val type: ImageOverlayType
) : NavDirections {
    @JvmField
    val actionId = R.id.action_global_imageOverlayFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The storage form is chosen at run time from the interfaces ImageOverlayType implements.
        // An enum takes the Serializable branch, since every Java enum is Serializable. A type
        // that implements neither makes getArguments throw UnsupportedOperationException instead
        // of returning a Bundle without "type".
        if (Parcelable::class.java.isAssignableFrom(ImageOverlayType::class.java)) {
            result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ImageOverlayType::class.java)) {
            result.putSerializable("type", this.type as Serializable)
        } else {
            throw UnsupportedOperationException(ImageOverlayType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override fun getActionId(): Int = actionId
}
