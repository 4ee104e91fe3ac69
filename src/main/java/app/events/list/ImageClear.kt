package app.events.list

import android.widget.ImageView

/**
 * Stops the image request of [target], so a recycled row never shows the image that an earlier
 * item loaded.
 */
fun ImageView.bindImageAndClear(target: ImageView) = ImageBindings.checkAndClearImage(this, "image", target)
