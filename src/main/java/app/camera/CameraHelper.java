/*
 * Picks a camera id to open: a non-negative request is checked against the device's camera count,
 * while a negative one searches for a camera whose facing is 0.
 */
package app.camera;

import android.hardware.Camera;
import android.util.Log;

public final class CameraHelper {
    // A negative id selects the first back-facing camera (facing 0), falling back to camera 0.
    public static int findCameraId(int cameraId) {
        final int numberOfCameras = Camera.getNumberOfCameras();
        if (numberOfCameras == 0) {
            Log.w("g9.a", "No cameras!");
            return -1;
        }
        final boolean explicit = cameraId >= 0;
        if (!explicit) {
            cameraId = 0;
            while (cameraId < numberOfCameras) {
                final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, cameraInfo);
                if (cameraInfo.facing == 0) {
                    break;
                }
                ++cameraId;
            }
        }
        // After the search, cameraId equals the camera count only when no camera had facing 0;
        // e.g. facings [1, 0] stop the search at 1.
        if (cameraId < numberOfCameras) {
            return cameraId;
        }
        // An explicit id past the last camera is rejected with -1 rather than replaced.
        if (explicit) {
            return -1;
        }
        return 0;
    }
}
