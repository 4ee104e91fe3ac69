/*
 * Wires a device orientation listener to a change handler and keeps the last reported orientation
 * state.
 */
package orientation

import android.content.Context

import device.DeviceSource

class OrientationMonitor(context: Context, val device: DeviceSource) {
    /**
     * Must be set before any orientation change arrives, since the handler calls it on each new
     * state.
     */
    lateinit var listener: (OrientationState) -> Unit

    val eventListener = DeviceOrientationListener(context)
    val handler = OrientationChangeHandler(this)

    /**
     * Starts as default portrait, with the screen's orientation at creation time.
     */
    var state = OrientationState(
        deviceOrientation = Orientation.Portrait.Default,
        screenOrientation = device.currentOrientation()
    )

    init {
        eventListener.orientationChanged = handler
    }
}
