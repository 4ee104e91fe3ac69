package extensions

import android.content.Context
import coil.transform.Transformation
import util.DistanceFormatter

/**
 * The transformation the overlay's image is drawn with.
 */
fun imageTransformation(context: Context): Transformation = DistanceFormatter.getTransformation(context)
