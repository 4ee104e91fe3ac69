/*
 * Maps a header button colour setting, read from JSON as lowercase names, to an ARGB colour int.
 */
package nu.veldezo.event_core.data.model

import android.graphics.Color
import com.squareup.moshi.Json
import app.event2.ThemeColors
import nu.veldezo.lechampion.R
import com.google.android.material.color.MaterialColors
import android.content.Context

enum class HeaderButtonColor {
    @Json(name = "primary")
    PRIMARY,

    @Json(name = "secondary")
    SECONDARY,

    @Json(name = "transparent")
    TRANSPARENT,

    @Json(name = "default")
    DEFAULT;

    companion object {
        /**
         * Uses the context's theme for DEFAULT and for a null setting, reading
         * R.attr.backgroundColor and falling back to 0 when the attribute does not resolve.
         */
        fun resolveThemeColor(context: Context, color: HeaderButtonColor?) = when (color) {
            PRIMARY -> ThemeColors.primaryColor()
            SECONDARY -> ThemeColors.secondaryColor()
            TRANSPARENT -> Color.parseColor("#00000000")
            DEFAULT -> MaterialColors.getColor(context, R.attr.backgroundColor, 0)
            null -> MaterialColors.getColor(context, R.attr.backgroundColor, 0)
        }

        /**
         * Needs no context, because DEFAULT and null both resolve to the theme primary colour
         * instead of the background colour.
         */
        fun resolveColor(color: HeaderButtonColor?) = when (color) {
            PRIMARY -> ThemeColors.primaryColor()
            SECONDARY -> ThemeColors.secondaryColor()
            TRANSPARENT -> Color.parseColor("#00000000")
            DEFAULT -> ThemeColors.primaryColor()
            null -> ThemeColors.primaryColor()
        }
    }
}
