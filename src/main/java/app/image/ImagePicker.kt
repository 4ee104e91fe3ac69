/*
 * Starts a gallery pick or a camera capture from an activity and reports the outcome to a
 * listener. Each entry point first checks its runtime permission. If the permission is granted, it
 * launches the pick intent; otherwise it may request the permission under the same request code.
 * The host must forward activity results to processResult and permission results to
 * processPermissionResult, which then restarts the matching pick without asking again. For camera
 * captures, the output Uri is created before launch and kept in cameraImageUri, because
 * processResult reports that stored Uri rather than anything in the result intent.
 */
package app.image

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.telemetry.ImageFiles

class ImagePicker(val listener: Listener, val activity: Activity) {

    var handled: Boolean = false
    /**
     * Set just before each camera launch and read by processResult for camera results, so it must
     * still hold the Uri when the result arrives.
     */
    var cameraImageUri: Uri? = null
    val fragment: Fragment? = null
    val imageRequestCode = 1000
    val cameraRequestCode = 1001
    val galleryRequestCode = 1002

    interface Listener {
        fun onImageSelected(uri: Uri)
        fun onCancelled()
    }

    /**
     * With requestPermission false and the permission missing, nothing is launched and no listener
     * method is called.
     */
    fun selectGalleryImage(requestPermission: Boolean) {
        if (checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            val intent = Intent().apply {
                type = "image/*"
                action = Intent.ACTION_GET_CONTENT
            }
            startActivityForResult(intent, galleryRequestCode)
        } else if (requestPermission) {
            requestPermissions(
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                galleryRequestCode
            )
        }
    }

    fun takeImageFromCamera(requestPermission: Boolean) {
        if (checkPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // The file and its Uri are created before launch so the camera writes into it; this
            // same Uri is what the listener later receives.
            cameraImageUri = ImageFiles.getUriForFile(ImageFiles.createImageFile())
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
            }
            startActivityForResult(intent, cameraRequestCode)
        } else if (requestPermission) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), cameraRequestCode)
        }
    }

    private fun checkPermission(permission: String): Int {
        return ContextCompat.checkSelfPermission(activity, permission)
    }

    fun requestPermissions(permissions: Array<String>, requestCode: Int) {
        if (fragment != null) {
            fragment.requestPermissions(permissions, requestCode)
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
        }
    }

    fun startActivityForResult(intent: Intent, requestCode: Int) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode)
        } else {
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /** Whether a picked image is cropped first; the image screens turn it off. */
    var allowCrop: Boolean = false

    /**
     * Hands a gallery or camera result to the listener: the picked (or captured) image, or a
     * cancel. Results of other request codes are left alone.
     */
    fun processResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != galleryRequestCode && requestCode != cameraRequestCode) return
        // For example, a gallery result with null data, or a camera result arriving before any
        // launch, gives a null uri and so calls onCancelled even with RESULT_OK.
        val uri = if (requestCode == galleryRequestCode) data?.data else cameraImageUri
        if (resultCode == Activity.RESULT_OK && uri != null) listener.onImageSelected(uri) else listener.onCancelled()
    }

    /** Starts the pick that asked for the permission once it is granted. */
    fun processPermissionResult(requestCode: Int, permissions: Array<out String>, grantResults: Array<Int>) {
        // An empty result array or any denied permission leaves the pick unstarted, and neither
        // listener method is called.
        if (grantResults.isEmpty() || grantResults.any { it != PackageManager.PERMISSION_GRANTED }) return
        when (requestCode) {
            // Passing false means that if the check still fails, no second permission request is
            // made.
            galleryRequestCode -> selectGalleryImage(false)
            cameraRequestCode -> takeImageFromCamera(false)
        }
    }
}
