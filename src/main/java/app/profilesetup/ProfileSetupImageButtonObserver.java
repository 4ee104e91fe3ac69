/*
 * Serves three LiveData streams of the image setup page, with kind choosing how the emitted value
 * is read. Kind 0 ignores the value and shows the photo dialog. Kind 1 reads a nullable string
 * resource and builds the page title from it. Any other kind reads a string resource for the
 * confirm button label and shows the camera icon while no image is selected.
 */
package app.profilesetup;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import java.util.Arrays;

import nu.veldezo.event_core.components.EventButton;
import nu.veldezo.event_core.data.model.Profile;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment;
import nu.veldezo.lechampion.R;

public final class ProfileSetupImageButtonObserver implements Observer<Object> {
    public final int kind;
    public final ProfileSetupImageFragment fragment;

    @Override
    public final void onChanged(Object it) {
        switch (kind) {
            case 0:
                {
                    fragment.getPhotoDialog().show();
                    return;
                }
            case 1:
                {
                    Integer resId = (Integer) it;
                    TextView title = fragment.getBinding().title;
                    // Stays empty when the resource id is null, so a null emission clears the
                    // title.
                    String text = "";
                    if (resId != null) {
                        CharSequence imageUrl = (CharSequence) fragment.getViewModel().getSelectedImage().getValue();
                        // A null or empty selected image gives a numbered title: page number 2 and
                        // a resource text T give "2. T".
                        if (imageUrl == null || imageUrl.length() == 0) {
                            text = String.format("%d. %s",
                                    Arrays.copyOf(new Object[]{Integer.valueOf(fragment.getPageNumber()),
                                    fragment.getString(resId.intValue())}, 2));
                        } else {
                            // Once an image is chosen, the resource is a format string with one
                            // argument, the profile's first name, or an empty string when the
                            // profile or its name is null.
                            int stringRes = resId;
                            Object[] args = new Object[1];
                            Profile profile = fragment.getViewModel().getProfile().getValue();
                            if (profile != null) {
                                String firstName = profile.firstName;
                                if (firstName != null) {
                                    text = firstName;
                                }
                            }
                            args[0] = text;
                            text = fragment.getString(stringRes, args);
                        }
                    }
                    title.setText(text);
                    return;
                }
            default:
                {
                    Integer resId = (Integer) it;
                    EventButton imageButton = fragment.getBinding().addConfirmButton;
                    imageButton.setText(resId.intValue());
                    // The camera icon shows only while no image is selected; passing null removes
                    // the icon.
                    fragment.getBinding().addConfirmButton.setIcon(fragment.getViewModel().getSelectedImage().getValue() == null ? Integer.valueOf(R.drawable.ic_camera) : null);
                    return;
                }
        }
    }

    public ProfileSetupImageButtonObserver(ProfileSetupImageFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
