/*
 * Bundles a ColorStateList tint with a plain integer color value.
 */
package app.event

import android.content.res.ColorStateList

class TintPair(val tint: ColorStateList, val color: Int)
