/*
 * Role page clicks: kind 0 selects SUPPORTER, and any other kind finishes the page on the shared
 * setup view model. The flag it passes is computed from the role selected at that moment.
 */
package app.profilesetup;

import android.view.View;

import nu.veldezo.event_core.data.model.ProfileRole;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupViewModel;

public final class ProfileSetupRoleClickListener implements View.OnClickListener {
    public final int kind;
    public final ProfileSetupRoleFragment fragment;

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0:
                {
                    fragment.getViewModel().selectRole(ProfileRole.SUPPORTER);
                    return;
                }
            default:
                {
                    // Passes true unless the role is PARTICIPANT: PARTICIPANT gives false, and
                    // SUPPORTER, VOLUNTEER or no role yet (null) give true.
                    fragment.getSetupViewModel().onPageCompleted(fragment.getViewModel().getRole().getValue() != ProfileRole.PARTICIPANT);
                    return;
                }
        }
    }

    public ProfileSetupRoleClickListener(ProfileSetupRoleFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
