/*
 * Observes state for the PIN code settings screen, with the branch chosen by a selector fixed at
 * construction. Selector 0 shows or hides the loading overlay. Selector 1 plays the fragment's
 * animation on the PIN container. Any other selector navigates back.
 */
package app.settings.pincode;

import android.view.View;
import android.view.animation.Animation;

import androidx.lifecycle.Observer;

import nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeFragment;

public final class PinCodeStateObserver implements Observer{

public final int classId;
public final SettingsPinCodeFragment fragment;

public PinCodeStateObserver(SettingsPinCodeFragment settingsPinCodeFragment,int i){
    this.classId=i;
    this.fragment=settingsPinCodeFragment;
}

@Override
public final void onChanged(Object obj){
    int i = this.classId;
    SettingsPinCodeFragment settingsPinCodeFragment=this.fragment;
    switch (i) {
        case 0: {
            Boolean loading = (Boolean) obj;
            View loadingOverlay = settingsPinCodeFragment.getBinding().loadingOverlay;
            // 0 is View.VISIBLE and 8 is View.GONE, so the hidden overlay takes no layout space.
            loadingOverlay.setVisibility(loading.booleanValue() ? 0 : 8);
            return;
        }
        case 1: {
            View pinContainer = settingsPinCodeFragment.getBinding().pinInput.container;
            // The emitted value is ignored, and the animation replays on each change. The
            // fragment's animation field must be set before this fires.
            Animation animation = settingsPinCodeFragment.animation;
            pinContainer.startAnimation(animation);
            return;
        }
        default:
            // Any emission pops the back stack, whatever its value.
            settingsPinCodeFragment.getNavController().popBackStack();
            return;
    }
}
}
