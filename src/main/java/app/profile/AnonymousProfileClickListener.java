/*
 * Routes a click on the anonymous profile screen to the fragment's view model. The int passed at
 * construction chooses the action. Type 0 forwards to the settings handler. Any other value
 * records an analytics event and then raises the create-account flag on the same model.
 */
package app.profile;

import android.view.View;

import app.analytics.AnalyticsEvent;
import app.analytics.EventParams;
import app.extensions.ExtensionsKt;
import nu.veldezo.event_core.feature.profile.AnonymousProfileFragment;
import nu.veldezo.event_core.feature.profile.ProfileViewModel;

public final class AnonymousProfileClickListener implements View.OnClickListener {

    public final int type;
    public final AnonymousProfileFragment fragment;

    public AnonymousProfileClickListener(AnonymousProfileFragment anonymousProfileFragment, int i) {
        this.type = i;
        this.fragment = anonymousProfileFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 is matched explicitly, so every other value, negatives included, falls through to
        // the create-account branch.
        switch (this.type) {
            case 0:
                AnonymousProfileFragment anonymousProfileFragment = this.fragment;
                anonymousProfileFragment.getViewModel().onSettingsClick();
                return;
            default:
                AnonymousProfileFragment anonymousProfileFragment2 = this.fragment;
                ProfileViewModel model = anonymousProfileFragment2.getViewModel();
                // Tracking comes before setTrue on createAccountEvent. The listener does no
                // navigation itself and only changes state on the model.
                model.analytics.getTracker().track(new AnalyticsEvent("profile_click_create_account", new EventParams.IdAndNameParams()));
                ExtensionsKt.setTrue(model.createAccountEvent);
                return;
        }
    }
}
