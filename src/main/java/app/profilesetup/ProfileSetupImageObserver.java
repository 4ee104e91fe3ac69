/*
 * Serves three streams of the image setup page, picked by kind. Kind 0 ignores the value and
 * reports the page as completed to the shared setup view model, passing whether this is the last
 * page. Kind 1 fills the description from a nullable string resource formatted with the app name,
 * and any other kind sets the confirm button label.
 */
package app.profilesetup;

import androidx.lifecycle.Observer;

import app.event2.ThemeColors;

import nu.veldezo.event_core.components.EventButton;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupViewModel;
import nu.veldezo.lechampion.R;

public final class ProfileSetupImageObserver implements Observer<Object> {
    public final int kind;
    public final ProfileSetupImageFragment fragment;

    @Override
    public final void onChanged(Object it) {
        switch (kind) {
            case 0:
                {
                    fragment.getSetupViewModel().onPageCompleted(fragment.isLastPage());
                    return;
                }
            case 1:
                {
                    Integer resId = (Integer) it;
                    String appName = ThemeColors.INSTANCE.getAppName();
                    // An empty configured name is set to null, so the single null check below
                    // covers both the empty and the missing case.
                    if (appName.length() == 0) {
                        appName = null;
                    }
                    // Fall back to the bundled app name when no override is configured
                    if (appName == null) {
                        appName = fragment.getString(R.string.app_name);
                    }
                    // A null resource id clears the description; otherwise the resource is
                    // formatted with the app name as its only argument.
                    fragment.getBinding().description.setText(resId == null ? "" : fragment.getString(resId.intValue(), appName));
                    return;
                }
            default:
                {
                    Integer resId = (Integer) it;
                    EventButton nextButton = fragment.getBinding().addConfirmButton;
                    nextButton.setText(resId.intValue());
                    return;
                }
        }
    }

    public ProfileSetupImageObserver(ProfileSetupImageFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
