/*
 * Handles two activity results for the image page, picked by kind: kind 0 gets a boolean and opens
 * the camera only when it is true. Any other kind gets a Uri and starts cropping it, and a null
 * Uri is ignored.
 */
package app.profilesetup;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment;

public final class ProfileSetupImageResultListener<T> implements ActivityResultCallback<T> {
    public final int kind;
    public final ProfileSetupImageFragment fragment;

    @Override
    public final void onActivityResult(T it) {
        switch (kind) {
            case 0:
                {
                    Boolean result = (Boolean) it;
                    // A false result does nothing more; the camera is not opened.
                    if (result) {
                        fragment.openCamera();
                    }
                    return;
                }
            default:
                {
                    Uri uri = (Uri) it;
                    if (uri != null) {
                        // The picked Uri goes straight into the crop flow that
                        // ProfileSetupImageCropResultListener's second branch handles.
                        fragment.startCrop(uri);
                    }
                    return;
                }
        }
    }

    public ProfileSetupImageResultListener(ProfileSetupImageFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
