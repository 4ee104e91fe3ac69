/*
 * Serves three buttons of the role editing screen from one class, with the int type given at
 * construction choosing the action. Type 0 pops the fragment's navigation back stack, type 1
 * selects PARTICIPANT and any other value selects VOLUNTEER in the fragment's view model. The
 * fragment is looked up on every click, so its nav controller and view model are fetched at click
 * time, not at construction.
 */
package app.editprofile.role;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import nu.veldezo.event_core.data.model.ProfileRole;
import nu.veldezo.event_core.feature.settings.editprofile.role.SettingsEditProfileRoleFragment;

public final class RoleClickListener implements View.OnClickListener {
    /**
     * Any value other than 0 or 1 falls to the VOLUNTEER branch, so for example type 2 or -1 both
     * pick VOLUNTEER.
     */
    public final int type;
    public final SettingsEditProfileRoleFragment fragment;

    public RoleClickListener(SettingsEditProfileRoleFragment settingsEditProfileRoleFragment, int i) {
        this.type = i;
        this.fragment = settingsEditProfileRoleFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SettingsEditProfileRoleFragment settingsEditProfileRoleFragment = this.fragment;
                kotlin.reflect.KProperty<Object>[] kPropertyArr = SettingsEditProfileRoleFragment.delegatedProperties;
                // Throws if the listener was built with a null fragment, so a null fragment fails
                // on the first click, not in the constructor.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsEditProfileRoleFragment, "this$0");
                settingsEditProfileRoleFragment.getNavController().popBackStack();
                return;
            case 1:
                SettingsEditProfileRoleFragment settingsEditProfileRoleFragment2 = this.fragment;
                kotlin.reflect.KProperty<Object>[] kPropertyArr2 = SettingsEditProfileRoleFragment.delegatedProperties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsEditProfileRoleFragment2, "this$0");
                // Selecting only changes the view model's choice; nothing is saved here.
                settingsEditProfileRoleFragment2.getViewModel().selectRole(ProfileRole.PARTICIPANT);
                return;
            default:
                SettingsEditProfileRoleFragment settingsEditProfileRoleFragment3 = this.fragment;
                kotlin.reflect.KProperty<Object>[] kPropertyArr3 = SettingsEditProfileRoleFragment.delegatedProperties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsEditProfileRoleFragment3, "this$0");
                settingsEditProfileRoleFragment3.getViewModel().selectRole(ProfileRole.VOLUNTEER);
                return;
        }
    }
}
