/*
 * Handles the event profile menu entries by type, each click acting on the fragment's view model
 * or its navigator. Type 0 records an analytics event and then raises the QR flag, and 1 raises
 * the favorites flag. Type 2 asks the model to log out, and 3 navigates to explore. Type 4 and
 * every other value call the start-number connect handler.
 */
package app.profile;

import android.view.View;

import app.analytics.AnalyticsEvent;
import app.analytics.EventParams;
import app.extensions.ExtensionsKt;
import nu.veldezo.event_core.feature.profile.EventProfileFragment;
import nu.veldezo.event_core.feature.profile.ProfileViewModel;
import nu.veldezo.lechampion.R;

public final class EventProfileMenuListener implements View.OnClickListener {

    public final int type;
    public final EventProfileFragment fragment;

    public EventProfileMenuListener(EventProfileFragment eventProfileFragment, int i) {
        this.type = i;
        this.fragment = eventProfileFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Case 4 and the default branch run identical code, so 4, anything above it and any
        // negative value all behave the same.
        switch (this.type) {
            case 0:
                EventProfileFragment eventProfileFragment = this.fragment;
                ProfileViewModel model = eventProfileFragment.getViewModel();
                model.analytics.getTracker().track(new AnalyticsEvent("profile_click_show_qr", new EventParams.IdAndNameParams()));
                ExtensionsKt.setTrue(model.showQrEvent);
                return;
            case 1:
                EventProfileFragment eventProfileFragment2 = this.fragment;
                ExtensionsKt.setTrue(eventProfileFragment2.getViewModel().favoritesEvent);
                return;
            case 2:
                EventProfileFragment eventProfileFragment3 = this.fragment;
                eventProfileFragment3.getViewModel().onLogoutClick();
                return;
            case 3:
                EventProfileFragment eventProfileFragment4 = this.fragment;
                // This is the only branch that navigates directly, passing the explore action id
                // and the fragment's navigator to navigateSafe instead of going through the view
                // model.
                app.navigation.NavigationKt.navigateSafe(R.id.action_profile_to_explore, eventProfileFragment4.getNavigator());
                return;
            case 4:
                EventProfileFragment eventProfileFragment5 = this.fragment;
                eventProfileFragment5.getViewModel().onConnectStartNumberClick();
                return;
            default:
                EventProfileFragment eventProfileFragment6 = this.fragment;
                eventProfileFragment6.getViewModel().onConnectStartNumberClick();
                return;
        }
    }
}
