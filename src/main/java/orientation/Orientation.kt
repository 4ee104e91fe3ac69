package orientation

/**
 * A device or screen orientation, by its rotation in degrees (as OrientationEventListener counts:
 * 0 upright, 90 turned clockwise onto its left side, 180 upside down, 270 onto its right side).
 */
sealed class Orientation(val degrees: Int) {
    sealed class Portrait(degrees: Int) : Orientation(degrees) {
        object Default : Portrait(0)
        object Reverse : Portrait(180)
    }

    sealed class Landscape(degrees: Int) : Orientation(degrees) {
        /**
         * Landscape.Default is 270 degrees, not 90.
         */
        object Default : Landscape(270)
        object Reverse : Landscape(90)
    }

    companion object {
        /** The orientation of a rotation rounded to a multiple of 90 degrees. */
        fun fromDegrees(degrees: Int): Orientation = when (degrees % 360) {
            90 -> Landscape.Reverse
            180 -> Portrait.Reverse
            270 -> Landscape.Default
            else -> Portrait.Default
        }
    }
}
