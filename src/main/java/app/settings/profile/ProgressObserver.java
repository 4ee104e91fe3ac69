/*
 * Observer for the gender edit fragment that reflects save progress and validation errors in its
 * bound views. Kind 0 takes a Boolean busy flag and shows exactly one of the save button and the
 * loader. Any other kind takes a nullable string resource id and sets or clears the error on
 * genderField.
 */
package app.settings.profile;

import android.view.View;

import androidx.lifecycle.Observer;

import nu.veldezo.event_core.feature.settings.editprofile.gender.SettingsEditProfileGenderFragment;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressObserver implements Observer {

    public final int kind;

    public final SettingsEditProfileGenderFragment fragment;

    public ProgressObserver(SettingsEditProfileGenderFragment settingsEditProfileGenderFragment, int kind) {
        this.kind = kind;
        this.fragment = settingsEditProfileGenderFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int kind = this.kind;
        SettingsEditProfileGenderFragment settingsEditProfileGenderFragment = this.fragment;
        switch (kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                KProperty<Object>[] properties = SettingsEditProfileGenderFragment.bindingProperties;
                Intrinsics.checkNotNullParameter(settingsEditProfileGenderFragment, "this$0");
                View saveButton = settingsEditProfileGenderFragment.getBinding().saveButton;
                Intrinsics.checkNotNullExpressionValue(saveButton, "binding.saveButton");
                // Starts false so the loader stays hidden unless the flag is true; with true the
                // button goes GONE and the loader VISIBLE, and the reverse happens with false.
                boolean showLoader = false;
                // 0 is View.VISIBLE and 8 is View.GONE, so true hides the button and false shows
                // it; unboxing requires a non-null Boolean.
                saveButton.setVisibility(!bool.booleanValue() ? 0 : 8);
                View loader = settingsEditProfileGenderFragment.getBinding().loader;
                Intrinsics.checkNotNullExpressionValue(loader, "binding.loader");
                if (bool.booleanValue()) {
                    showLoader = true;
                }
                loader.setVisibility(showLoader ? 0 : 8);
                break;
            default:
                Integer num = (Integer) obj;
                KProperty<Object>[] errorProperties = SettingsEditProfileGenderFragment.bindingProperties;
                Intrinsics.checkNotNullParameter(settingsEditProfileGenderFragment, "this$0");
                // A null id clears any error, while a non-null id is resolved through getString
                // before it is displayed.
                settingsEditProfileGenderFragment.getBinding().genderField.setError(num == null ? null : settingsEditProfileGenderFragment.getString(num));
                break;
        }
    }
}
