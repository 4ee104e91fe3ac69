/*
 * Holds the overlay type read from a navigation bundle and derives the image URL, title and text
 * from ThemeColors.event at each read. TIMELINE takes the timeline fields, and any other type
 * takes the tracking fields. All three are null while no event is set.
 */
package nu.veldezo.event_core.feature.image_overlay

import android.os.Bundle
import androidx.navigation.NavArgs
import app.event2.ThemeColors

/**
 * The overlay's navigation argument (its type); the image, title and text come from the selected
 * event.
 */
data class ImageOverlayFragmentArgs(val type: ImageOverlayType) : NavArgs {
    val imageUrl: String?
        get() = ThemeColors.event.value?.let {
            if (type == ImageOverlayType.TIMELINE) it.timelineWelcomeImageUrl else it.trackingImageUrl
        }

    val title: String?
        get() = ThemeColors.event.value?.let {
            if (type == ImageOverlayType.TIMELINE) it.timelineWelcomeTitle else it.liveTrackingTitle
        }

    val text: String?
        get() = ThemeColors.event.value?.let {
            if (type == ImageOverlayType.TIMELINE) it.timelineWelcomeText else it.liveTrackingText
        }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImageOverlayFragmentArgs {
            // Sets the bundle's class loader first so the serialized enum can be read back.
            bundle.classLoader = ImageOverlayFragmentArgs::class.java.classLoader
            // A missing or null "type" entry throws instead of falling back to a default.
            val type = bundle.getSerializable("type") as ImageOverlayType?
                ?: throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            return ImageOverlayFragmentArgs(type)
        }
    }
}
