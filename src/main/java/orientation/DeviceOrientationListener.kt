/*
 * Passes raw orientation angles on to a callback, but only while the device can detect
 * orientation.
 */
package orientation

import android.content.Context
import android.view.OrientationEventListener

class DeviceOrientationListener(context: Context) : OrientationEventListener(context) {
    /**
     * Must be assigned before the first callback, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var orientationChanged: (Int) -> Unit

    override fun onOrientationChanged(orientation: Int) {
        if (canDetectOrientation()) {
            orientationChanged.invoke(orientation)
        }
    }
}
