package extensions

import android.content.Context
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import nu.veldezo.lechampion.R

/** What an image shows while it loads: a faint fill in the background's colour. */
fun imagePlaceholder(context: Context) = ColorDrawable(ContextCompat.getColor(context, R.color.color_on_background_12))
