package images

import android.widget.ImageView
import coil.util.CoilUtils

/** Stops the image request that loads into this view. */
fun ImageView.clearRequest() = CoilUtils.dispose(this)
