/*
 * Handles clicks for the PIN code settings screen. The fragment and a selector are fixed at
 * construction. Selector 0 navigates back, and any other value clears the PIN entered so far
 * through the view model.
 */
package app.settings.pincode;

import android.view.View;

import nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeFragment;

public final class PinCodeClickListener implements View.OnClickListener{

/**
 * Only 0 has its own case, so every other value clears the input.
 */
public final int classId;
public final SettingsPinCodeFragment fragment;

public PinCodeClickListener(SettingsPinCodeFragment settingsPinCodeFragment,int i){
    this.classId=i;
    this.fragment=settingsPinCodeFragment;
}

@Override
public final void onClick(View view){
    int i = this.classId;
    SettingsPinCodeFragment settingsPinCodeFragment=this.fragment;
    switch (i) {
        case 0:
            settingsPinCodeFragment.getNavController().popBackStack();
            return;
        default:
            settingsPinCodeFragment.getViewModel().clearInput();
            return;
    }
}
}
