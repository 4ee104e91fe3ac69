/*
 * Three Boolean observers for the start-number page, picked by kind. Kind 0 ignores the value and
 * plays the shake animation on the start-number card. Kind 1 enables the next button from the
 * value, and any other kind toggles the skip button and relabels the next button.
 */
package app.profilesetup;

import android.view.View;
import android.view.animation.Animation;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;

import nu.veldezo.event_core.components.EventButton;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupStartNumberFragment;
import nu.veldezo.lechampion.R;

public final class ProfileSetupStartNumberObserver implements Observer<Boolean> {
    public final int kind;
    public final ProfileSetupStartNumberFragment fragment;

    @Override
    public final void onChanged(Boolean it) {
        switch (kind) {
            case 0:
                {
                    // The card is typed as a plain View because startAnimation is all this branch
                    // needs.
                    View card = (CardView) fragment.getBinding().startNumberLayout.startNumberCard;
                    Animation animation = fragment.getShakeAnimation();
                    card.startAnimation(animation);
                    return;
                }
            case 1:
                {
                    EventButton nextButton = fragment.getBinding().nextButton;
                    nextButton.setEnabled(it);
                    return;
                }
            default:
                {
                    View skipButton = fragment.getBinding().skipButton;
                    // 0 is View.VISIBLE and 8 is View.GONE, so skip shows only while the value is
                    // false.
                    skipButton.setVisibility(!it.booleanValue() ? 0 : 8);
                    // The label comes from the value and the page: true on the last page gives
                    // finish, true elsewhere gives next, and false gives connect whatever the
                    // page.
                    fragment.getBinding().nextButton.setText(it.booleanValue() ? fragment.isLastPage() ? R.string.general_finish : R.string.general_next
                            : R.string.profile_setup_start_number_connect);
                    return;
                }
        }
    }

    public ProfileSetupStartNumberObserver(ProfileSetupStartNumberFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
