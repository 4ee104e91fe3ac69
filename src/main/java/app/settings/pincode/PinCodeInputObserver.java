/*
 * Observes values for the PIN code settings screen, with the branch chosen by a selector fixed at
 * construction. Selector 0 takes a string resource id and shows it as the title. Any other
 * selector takes the PIN typed so far: it repaints the indicator dots to match its length and
 * submits the PIN to the view model once the length equals PIN_LENGTH.
 */
package app.settings.pincode;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeFragment;
import nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeViewModel;
import nu.veldezo.lechampion.R;

public final class PinCodeInputObserver implements Observer{

public final int classId;
public final SettingsPinCodeFragment fragment;

public PinCodeInputObserver(SettingsPinCodeFragment settingsPinCodeFragment,int i){
    this.classId=i;
    this.fragment=settingsPinCodeFragment;
}

@Override
public final void onChanged(Object obj){
    int i = this.classId;
    SettingsPinCodeFragment settingsPinCodeFragment=this.fragment;
    switch (i) {
        case 0: {
            Integer numObj = (Integer) obj;
            TextView title = settingsPinCodeFragment.getBinding().title;
            // The Integer must be a string resource id, since getString resolves it.
            title.setText(settingsPinCodeFragment.getString(numObj.intValue()));
            return;
        }
        default: {
            String it = (String) obj;
            int length = it.length();
            ViewGroup indicators = settingsPinCodeFragment.getBinding().pinInput.dots;
            int childCount = indicators.getChildCount();
            // One indicator per digit: filled for the digits entered so far
            for (int index = 0; index < childCount; index++) {
                View childAt = indicators.getChildAt(index);
                // Children that are not ImageView are skipped and keep their current look.
                if (childAt instanceof ImageView) {
                    // With "12" typed and four dots, indices 0 and 1 become filled and indices 2
                    // and 3 empty.
                    if (index >= 0 && index < length) {
                        ((ImageView) childAt).setImageResource(R.drawable.pin_input_filled);
                    } else {
                        ((ImageView) childAt).setImageResource(R.drawable.pin_input_empty);
                    }
                }
            }
            // A complete PIN has four digits
            if (it.length() == SettingsPinCodeFragment.PIN_LENGTH) {
                // Submits only on exact equality, so a shorter string never triggers
                // onCodeEntered.
                SettingsPinCodeViewModel model = settingsPinCodeFragment.getViewModel();
                model.onCodeEntered(it);
            }
            return;
        }
    }
}
}
