/*
 * LiveData observer for the password settings fragment whose behaviour is fixed by classId at
 * construction. With classId 0 it casts each new value to Integer and sets it as the error on the
 * current-password field; with any other id it casts the value to Boolean and pops the fragment's
 * navigation back stack.
 */
package app.settings.password;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;

import androidx.navigation.NavController;

import kotlin.reflect.KProperty;

import nu.veldezo.event_core.feature.settings.editprofile.password.SettingsEditProfilePasswordFragment;

public final class PasswordErrorObserver implements Observer {
    /**
     * 0 selects the error branch; every other value, such as 1, selects navigation back.
     */
    public final int classId;
    public final SettingsEditProfilePasswordFragment fragment;

    public PasswordErrorObserver(SettingsEditProfilePasswordFragment settingsEditProfilePasswordFragment, int i) {
        this.classId = i;
        this.fragment = settingsEditProfilePasswordFragment;
    }

    // classId selects which observer this instance acts as
    @Override
    public final void onChanged(Object obj) {
        switch (this.classId) {
            case 0:
                SettingsEditProfilePasswordFragment settingsEditProfilePasswordFragment = this.fragment;
                Integer num = (Integer) obj;
                KProperty<Object>[] properties = SettingsEditProfilePasswordFragment.delegatedProperties;
                // Throws if the fragment reference is null, before the binding is touched.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsEditProfilePasswordFragment, "this$0");
                settingsEditProfilePasswordFragment.getBinding().currentPassword.setError(num);
                return;
            default:
                SettingsEditProfilePasswordFragment settingsEditProfilePasswordFragment2 = this.fragment;
                // A value of another type fails this cast with ClassCastException before any
                // navigation happens.
                Boolean bool = (Boolean) obj;
                KProperty<Object>[] properties2 = SettingsEditProfilePasswordFragment.delegatedProperties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsEditProfilePasswordFragment2, "this$0");
                // Pops whichever destination is on top of the stack of the fragment's nav
                // controller.
                androidx.navigation.fragment.NavHostFragment.findNavController(settingsEditProfilePasswordFragment2).popBackStack();
                return;
        }
    }
}
