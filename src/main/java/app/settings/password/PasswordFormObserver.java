/*
 * LiveData observer for the password settings fragment that switches on classId, set at
 * construction. With classId 0 it takes a Boolean loading flag and toggles the save button and the
 * loader so that exactly one of them shows. With any other id it takes an Integer and sets it as
 * the error on the new-password field. Both branches reach the views through the fragment's
 * binding and first check that the fragment reference is not null.
 */
package app.settings.password;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.lifecycle.Observer;

import kotlin.reflect.KProperty;

import nu.veldezo.event_core.feature.settings.editprofile.password.SettingsEditProfilePasswordFragment;

public final class PasswordFormObserver implements Observer {
    public final int classId;
    public final SettingsEditProfilePasswordFragment fragment;

    public PasswordFormObserver(SettingsEditProfilePasswordFragment settingsEditProfilePasswordFragment, int i) {
        this.classId = i;
        this.fragment = settingsEditProfilePasswordFragment;
    }

    // classId selects which observer this instance acts as
    @Override
    public final void onChanged(Object obj) {
        switch (this.classId) {
            case 0:
                SettingsEditProfilePasswordFragment settingsEditProfilePasswordFragment = this.fragment;
                // A null Boolean throws NullPointerException when it is unboxed below.
                Boolean bool = (Boolean) obj;
                KProperty<Object>[] properties = SettingsEditProfilePasswordFragment.delegatedProperties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsEditProfilePasswordFragment, "this$0");
                View view = settingsEditProfilePasswordFragment.getBinding().saveButton;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.saveButton");
                // bool ^ true is the negation: true hides the button (8 is View.GONE), false shows
                // it (0 is View.VISIBLE).
                view.setVisibility(bool.booleanValue() ^ true ? 0 : 8);
                View view2 = settingsEditProfilePasswordFragment.getBinding().loader;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view2, "binding.loader");
                // Opposite of the button: with true the loader shows and the button is gone, with
                // false the reverse.
                view2.setVisibility(bool.booleanValue() ? 0 : 8);
                return;
            default:
                SettingsEditProfilePasswordFragment settingsEditProfilePasswordFragment2 = this.fragment;
                Integer num = (Integer) obj;
                KProperty<Object>[] properties2 = SettingsEditProfilePasswordFragment.delegatedProperties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsEditProfilePasswordFragment2, "this$0");
                // The Integer is passed straight to setError; a value of another type fails the
                // cast above with ClassCastException.
                settingsEditProfilePasswordFragment2.getBinding().newPassword.setError(num);
                return;
        }
    }
}
