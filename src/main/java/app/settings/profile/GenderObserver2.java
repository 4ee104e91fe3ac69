/*
 * Observer bound to the gender edit fragment, whose kind picks the reaction to each emitted value.
 * Kind 0 receives a Gender and shows its translated name in genderField. Any other kind receives a
 * Boolean and pops the fragment's back stack.
 */
package app.settings.profile;

import androidx.lifecycle.Observer;

import androidx.navigation.fragment.NavHostFragment;

import nu.veldezo.event_core.feature.settings.editprofile.gender.SettingsEditProfileGenderFragment;
import nu.veldezo.shared.data.model.Gender;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Intrinsics;

public final class GenderObserver2 implements Observer {

    public final int kind;

    public final SettingsEditProfileGenderFragment fragment;

    public GenderObserver2(SettingsEditProfileGenderFragment settingsEditProfileGenderFragment, int kind) {
        this.kind = kind;
        this.fragment = settingsEditProfileGenderFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int kind = this.kind;
        SettingsEditProfileGenderFragment settingsEditProfileGenderFragment = this.fragment;
        switch (kind) {
            case 0:
                // Kind 0 must observe a stream that emits Gender values; any other type fails this
                // cast.
                Gender gender = (Gender) obj;
                KProperty<Object>[] properties = SettingsEditProfileGenderFragment.bindingProperties;
                Intrinsics.checkNotNullParameter(settingsEditProfileGenderFragment, "this$0");
                // getTranslatedName is passed to setText as a string resource id, the same value
                // GenderClickListener resolves with getString.
                settingsEditProfileGenderFragment.getBinding().genderField.setText(gender.getTranslatedName());
                break;
            default:
                // The Boolean is cast but never read, so true and false both navigate back.
                Boolean saved = (Boolean) obj;
                KProperty<Object>[] savedProperties = SettingsEditProfileGenderFragment.bindingProperties;
                Intrinsics.checkNotNullParameter(settingsEditProfileGenderFragment, "this$0");
                NavHostFragment.findNavController(settingsEditProfileGenderFragment).popBackStack();
                break;
        }
    }
}
