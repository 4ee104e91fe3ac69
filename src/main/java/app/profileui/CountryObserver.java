/*
 * Observes LiveData on the country edit screen, and the index given at construction decides what
 * each value means. Index 0 treats the value as the selected Country and shows its name in the
 * country field. Any other index treats the value as a Boolean and navigates back whenever it
 * fires.
 */
package app.profileui;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import app.country.Country;


import nu.veldezo.event_core.feature.settings.editprofile.country.SettingsEditProfileCountryFragment;

import kotlin.reflect.KProperty;

public final class CountryObserver implements Observer {
    public final int index;
    public final SettingsEditProfileCountryFragment fragment;

    public CountryObserver(SettingsEditProfileCountryFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (index) {
            case 0: {
                SettingsEditProfileCountryFragment this$0 = this.fragment;
                // The cast assumes the source emits Country objects; another type throws
                // ClassCastException and a null value fails in getName.
                Country country = (Country) value;
                KProperty<Object>[] properties = SettingsEditProfileCountryFragment.bindingProperties;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.getBinding().country.setText(country.getName());
                return;
            }
            default: {
                SettingsEditProfileCountryFragment this$0 = this.fragment;
                // The Boolean's value is never read, so any emission, true or false, pops the back
                // stack.
                Boolean bool = (Boolean) value;
                KProperty<Object>[] properties = SettingsEditProfileCountryFragment.bindingProperties;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.getNavigator().popBackStack();
                return;
            }
        }
    }
}
