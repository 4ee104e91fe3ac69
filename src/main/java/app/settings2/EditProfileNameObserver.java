/*
 * Links two view-model streams to the edit-name settings screen, chosen by mode. Mode 0 shows an
 * Integer error on the first-name field, and other modes leave the screen by navigating up.
 */
package app.settings2;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import androidx.navigation.fragment.NavHostFragment;

import nu.veldezo.event_core.feature.settings.editprofile.name.SettingsEditProfileNameFragment;

public final class EditProfileNameObserver implements Observer {
    public final int mode;
    public final SettingsEditProfileNameFragment fragment;

    @Override
    public final void onChanged(Object value) {
        switch (mode) {
            case 0: {
                SettingsEditProfileNameFragment fragment = this.fragment;
                Integer num = (Integer) value;
                KProperty<Object>[] delegatedProperties = SettingsEditProfileNameFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The error value, null included, is passed as it is to the first-name input.
                fragment.getBinding().firstName.setError(num);
                return;
            }
            default:
                SettingsEditProfileNameFragment fragment2 = this.fragment;
                // The Boolean is not read, so false navigates up just as true does; only the
                // emission itself matters.
                Boolean value2 = (Boolean) value;
                KProperty<Object>[] delegatedProperties2 = SettingsEditProfileNameFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                // NavHostFragment.findNavController finds the controller hosting this fragment and
                // throws IllegalStateException if there is none.
                NavHostFragment.findNavController(fragment2).navigateUp();
                return;
        }
    }

    public EditProfileNameObserver(SettingsEditProfileNameFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
