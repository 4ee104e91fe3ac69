/*
 * Drives the connect button and the card of the start-number settings fragment from three LiveData
 * observers, chosen by caseId. Case 0 shakes the card, case 1 sets whether the connect button is
 * enabled, and any other id switches the button label between finish and connect. Each branch
 * reads the binding and views through the fragment when it runs, so the fragment's view must exist
 * when a value arrives.
 */
package app.startnumber;

import android.view.View;
import android.view.animation.Animation;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;

import nu.veldezo.event_core.components.EventButton;
import nu.veldezo.event_core.feature.settings.editprofile.startnumber.SettingsEditProfileStartNumberFragment;
import nu.veldezo.lechampion.R;

public final class StartNumberButtonObserver implements Observer<Object> {
    // Selects which of the fragment's observers this instance runs.
    public final int caseId;
    public final SettingsEditProfileStartNumberFragment fragment;

    public StartNumberButtonObserver(SettingsEditProfileStartNumberFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.caseId) {
            case 0: {
                SettingsEditProfileStartNumberFragment fragment = this.fragment;
                // The emitted value is ignored here: every emission, whatever it holds, replays
                // the fragment's shake animation on the start-number card.
                View view = (CardView) fragment.getBinding().startNumberLayout.startNumberCard;
                Animation animation = fragment.shakeAnimation;
                view.startAnimation(animation);
                return;
            }
            case 1: {
                SettingsEditProfileStartNumberFragment fragment = this.fragment;
                Boolean enabled = (Boolean) value;
                fragment.getBinding().connectButton.setEnabled(enabled.booleanValue());
                return;
            }
            default: {
                SettingsEditProfileStartNumberFragment fragment = this.fragment;
                Boolean finished = (Boolean) value;
                EventButton eventButton = fragment.getBinding().connectButton;
                // True shows the finish label and false shows the connect prompt.
                eventButton.setText(finished.booleanValue() ? R.string.general_finish : R.string.profile_setup_start_number_connect);
                return;
            }
        }
    }
}
