/*
 * Handles two activity results of the avatar flow, picked by kind. Kind 0 gets a boolean result
 * and, when it is true, starts cropping the URI the fragment holds as its avatar URI. Any other
 * kind gets the crop activity's result, reads the cropped file's bytes, decodes them into a
 * bitmap, turns that into bytes again with DistanceFormatter.toByteArray and launches
 * UpdateAvatarContinuation in the view model's scope. A null anywhere along that chain ends the
 * branch without any action.
 */
package app.profilesetup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.canhub.cropper.CropImageView;

import app.coroutines.CoroutineLauncher;
import util.DistanceFormatter;
import app.telemetry.ImageFiles;

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageViewModel;

public final class ProfileSetupImageCropResultListener<T> implements ActivityResultCallback<T> {
    public final int kind;
    public final ProfileSetupImageFragment fragment;

    @Override
    public final void onActivityResult(T it) {
        switch (kind) {
            case 0:
                {
                    Boolean success = (Boolean) it;
                    // A false result starts no crop.
                    if (success) {
                        // The crop input is the fragment's own avatar URI, not anything carried in
                        // the result.
                        fragment.startCrop(fragment.getAvatarUri());
                    }
                    return;
                }
            default:
                {
                    ActivityResult result = (ActivityResult) it;
                    // Cancelled or failed crops are ignored.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // The crop result is read from the result intent under the cropper
                        // library's result key; a result with no intent gives null.
                        CropImageView.CropResult cropResult = result.getData() != null ? (com.canhub.cropper.CropImage.ActivityResult) result.getData().getParcelableExtra(com.canhub.cropper.CropImage.CROP_IMAGE_EXTRA_RESULT) : null;
                        if (cropResult != null) {
                            Uri uri = cropResult.getUriContent();
                            if (uri != null) {
                                // readBytes may return null, which stops the chain before
                                // decoding.
                                byte[] bytes = ImageFiles.readBytes(uri);
                                if (bytes != null) {
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                    ProfileSetupImageViewModel viewModel = fragment.getViewModel();
                                    // The bitmap is turned into bytes again here, so the view
                                    // model gets the output of toByteArray, not the raw file
                                    // bytes.
                                    byte[] imageBytes = DistanceFormatter.toByteArray(bitmap);
                                    // Started in the view model's scope, so the update is not tied
                                    // to this callback or the fragment's view.
                                    CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, new UpdateAvatarContinuation(viewModel, imageBytes, null), 3);
                                }
                            }
                        }
                    }
                    return;
                }
        }
    }

    public ProfileSetupImageCropResultListener(ProfileSetupImageFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
