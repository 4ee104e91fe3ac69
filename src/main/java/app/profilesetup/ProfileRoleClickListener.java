/*
 * Click handler for the role page: kind 0 selects PARTICIPANT, and any other kind selects
 * VOLUNTEER through the role fragment's view model.
 */
package app.profilesetup;

import android.view.View;

import nu.veldezo.event_core.data.model.ProfileRole;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleFragment;

public final class ProfileRoleClickListener implements View.OnClickListener {
    /**
     * Only 0 is matched, so every other value, negative ones too, selects VOLUNTEER.
     */
    public final int kind;
    public final ProfileSetupRoleFragment fragment;

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0:
                {
                    fragment.getViewModel().selectRole(ProfileRole.PARTICIPANT);
                    return;
                }
            default:
                {
                    fragment.getViewModel().selectRole(ProfileRole.VOLUNTEER);
                    return;
                }
        }
    }

    public ProfileRoleClickListener(ProfileSetupRoleFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
