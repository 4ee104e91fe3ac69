package images

import android.widget.ImageView
import coil.dispose

/** Cancels the image view's pending load, so a recycled view does not get an old image. */
fun ImageView.clearRequest() = dispose()
