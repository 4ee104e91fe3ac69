package device

import orientation.Orientation

/** Where the orientation monitor reads the screen's current orientation. */
interface DeviceSource {
    /**
     * The screen's orientation at the moment of the call.
     */
    fun currentOrientation(): Orientation
}
