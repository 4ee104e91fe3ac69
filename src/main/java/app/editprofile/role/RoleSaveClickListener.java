/*
 * Serves two buttons of the role editing screen, chosen by the int type given at construction.
 * Type 0 saves: it launches UpdateRoleCoroutine in the view model's viewModelScope with an empty
 * context and default start, so the work belongs to the view model and can outlive a single view.
 * Any other value selects SUPPORTER in the view model without saving.
 */
package app.editprofile.role;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import app.profile.update.UpdateRoleCoroutine;

import nu.veldezo.event_core.data.model.ProfileRole;
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel;
import nu.veldezo.event_core.feature.settings.editprofile.role.SettingsEditProfileRoleFragment;

public final class RoleSaveClickListener implements View.OnClickListener {
    public final int type;
    public final SettingsEditProfileRoleFragment fragment;

    public RoleSaveClickListener(SettingsEditProfileRoleFragment settingsEditProfileRoleFragment, int i) {
        this.type = i;
        this.fragment = settingsEditProfileRoleFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SettingsEditProfileRoleFragment settingsEditProfileRoleFragment = this.fragment;
                kotlin.reflect.KProperty<Object>[] kPropertyArr = SettingsEditProfileRoleFragment.delegatedProperties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsEditProfileRoleFragment, "this$0");
                SettingsEditProfileViewModel viewModel = settingsEditProfileRoleFragment.getViewModel();
                // The Job returned by launch is not kept, so the click returns at once and gets no
                // result; progress and completion reach the screen only through what the view
                // model exposes.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UpdateRoleCoroutine(viewModel, null));
                return;
            // Every type other than 0 lands here, so for example type 1 or 5 both select
            // SUPPORTER.
            default:
                SettingsEditProfileRoleFragment settingsEditProfileRoleFragment2 = this.fragment;
                kotlin.reflect.KProperty<Object>[] kPropertyArr2 = SettingsEditProfileRoleFragment.delegatedProperties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsEditProfileRoleFragment2, "this$0");
                settingsEditProfileRoleFragment2.getViewModel().selectRole(ProfileRole.SUPPORTER);
                return;
        }
    }
}
