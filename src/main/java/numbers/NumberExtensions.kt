package numbers

import kotlin.math.roundToInt

/**
 * Rounds to the nearest whole number; a half rounds up.
 */
fun Double.toIntRounded(): Int = roundToInt()
