/*
 * Observes two LiveData streams of the role editing screen, chosen by the int type given at
 * construction. Type 0 takes a Boolean loading flag and swaps the save button for a loader. Any
 * other value treats every emission as a signal to leave the screen and pops the navigation back
 * stack, whatever the value. The fragment's binding and nav controller are read on each change, so
 * the observer must only receive values while the fragment's view exists.
 */
package app.editprofile.role;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.lifecycle.Observer;

import nu.veldezo.event_core.feature.settings.editprofile.role.SettingsEditProfileRoleFragment;

public final class RoleStateObserver implements Observer {
    public final int type;
    public final SettingsEditProfileRoleFragment fragment;

    public RoleStateObserver(SettingsEditProfileRoleFragment settingsEditProfileRoleFragment, int i) {
        this.type = i;
        this.fragment = settingsEditProfileRoleFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                SettingsEditProfileRoleFragment settingsEditProfileRoleFragment = this.fragment;
                Boolean bool = (Boolean) obj;
                kotlin.reflect.KProperty<Object>[] kPropertyArr = SettingsEditProfileRoleFragment.delegatedProperties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsEditProfileRoleFragment, "this$0");
                View view = settingsEditProfileRoleFragment.getBinding().saveButton;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.saveButton");
                // 0 is View.VISIBLE and 8 is View.GONE: for true the save button hides and the
                // loader at the next step shows, for false the reverse, so exactly one is visible.
                // A null Boolean would throw when unboxed.
                view.setVisibility(!bool.booleanValue() ? 0 : 8);
                View view2 = settingsEditProfileRoleFragment.getBinding().loader;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view2, "binding.loader");
                view2.setVisibility(!bool.booleanValue() ? 8 : 0);
                return;
            default:
                SettingsEditProfileRoleFragment settingsEditProfileRoleFragment2 = this.fragment;
                Boolean bool2 = (Boolean) obj;
                kotlin.reflect.KProperty<Object>[] kPropertyArr2 = SettingsEditProfileRoleFragment.delegatedProperties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsEditProfileRoleFragment2, "this$0");
                // The emitted value is cast but never read, so even a false value closes the
                // screen.
                settingsEditProfileRoleFragment2.getNavController().popBackStack();
                return;
        }
    }
}
