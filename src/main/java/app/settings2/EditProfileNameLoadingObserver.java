/*
 * Binds two view-model streams to the edit-name settings screen, chosen by mode. Mode 0 swaps the
 * save button and the loader based on a loading flag, and other modes show an Integer error on the
 * last-name field.
 */
package app.settings2;

import android.view.View;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import nu.veldezo.event_core.feature.settings.editprofile.name.SettingsEditProfileNameFragment;

public final class EditProfileNameLoadingObserver implements Observer {
    public final int mode;
    public final SettingsEditProfileNameFragment fragment;

    @Override
    public final void onChanged(Object value) {
        switch (mode) {
            case 0: {
                SettingsEditProfileNameFragment this$0 = this.fragment;
                Boolean isLoading = (Boolean) value;
                KProperty<Object>[] bindingProperties = SettingsEditProfileNameFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                View saveButton = this$0.getBinding().saveButton;
                Intrinsics.checkNotNullExpressionValue(saveButton, "binding.saveButton");
                // A null loading flag throws NullPointerException on unboxing here.
                boolean booleanValue = isLoading.booleanValue();
                // i starts as 8 (View.GONE) and drops to 0 (View.VISIBLE) only while loading. With
                // loading true the button gets 8 and the loader 0; with false it is the reverse.
                int i = 8;
                // the save button and the loader are shown alternately
                saveButton.setVisibility(booleanValue ? 8 : 0);
                View progressBar = this$0.getBinding().loader;
                Intrinsics.checkNotNullExpressionValue(progressBar, "binding.loader");
                if (isLoading.booleanValue()) {
                    i = 0;
                }

                progressBar.setVisibility(i);
                return;
            }
            default:
                SettingsEditProfileNameFragment fragment = this.fragment;
                Integer error = (Integer) value;
                KProperty<Object>[] delegatedProperties = SettingsEditProfileNameFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The Integer goes to the input's setError unchanged, so a null from the view
                // model is passed through as well.
                fragment.getBinding().lastName.setError(error);
                return;
        }
    }

    public EditProfileNameLoadingObserver(SettingsEditProfileNameFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
