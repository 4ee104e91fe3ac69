/*
 * Pairs the snapped device orientation with the screen's; value equality lets the handler skip
 * repeats.
 */
package orientation

data class OrientationState(
    val deviceOrientation: Orientation?,
    val screenOrientation: Orientation?
)
