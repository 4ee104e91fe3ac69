/*
 * Observes LiveData for the country edit screen, and the constructor index picks the role. Index 0
 * takes a Boolean processing flag and swaps the save button for a loader while processing. Any
 * other index takes an Integer and passes it to the country field's setError.
 */
package app.profileui;

import android.view.View;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import nu.veldezo.event_core.feature.settings.editprofile.country.SettingsEditProfileCountryFragment;

import kotlin.reflect.KProperty;

public final class CountryVisibilityObserver implements Observer {
    public final int index;
    public final SettingsEditProfileCountryFragment fragment;

    public CountryVisibilityObserver(SettingsEditProfileCountryFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (index) {
            case 0: {
                SettingsEditProfileCountryFragment this$0 = this.fragment;
                // Unboxing a null value below throws NullPointerException.
                Boolean isProcessing = (Boolean) value;
                KProperty<Object>[] properties = SettingsEditProfileCountryFragment.bindingProperties;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                View view = this$0.getBinding().saveButton;
                Intrinsics.checkNotNullExpressionValue(view, "binding.saveButton");
                // 0 is View.VISIBLE and 8 is View.GONE, so the save button and the loader always
                // take opposite states; for example, true hides the button and shows the loader.
                view.setVisibility(isProcessing.booleanValue() ^ true ? 0 : 8);
                View view2 = this$0.getBinding().loader;
                Intrinsics.checkNotNullExpressionValue(view2, "binding.loader");
                view2.setVisibility(isProcessing.booleanValue() ? 0 : 8);
                return;
            }
            default: {
                SettingsEditProfileCountryFragment this$0 = this.fragment;
                Integer num = (Integer) value;
                KProperty<Object>[] properties = SettingsEditProfileCountryFragment.bindingProperties;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.getBinding().country.setError(num);
                return;
            }
        }
    }
}
