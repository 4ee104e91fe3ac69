/*
 * Turns clicks on the global profile screen into view model calls or a navigation step, chosen by
 * the int given at construction. Type 0 raises the edit-profile flag, and 1 forwards to the
 * settings handler. Any other value moves the fragment's follow state to the global events filter
 * map destination.
 */
package app.profile;

import android.view.View;

import app.ActionGlobalEventsFilterMapFragment;
import app.extensions.ExtensionsKt;
import app.flow.Flows;
import nu.veldezo.event_core.feature.profile.GlobalProfileFragment;

public final class GlobalProfileActionListener implements View.OnClickListener {

    public final int type;
    public final GlobalProfileFragment fragment;

    public GlobalProfileActionListener(GlobalProfileFragment globalProfileFragment, int i) {
        this.type = i;
        this.fragment = globalProfileFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                GlobalProfileFragment globalProfileFragment = this.fragment;
                ExtensionsKt.setTrue(globalProfileFragment.getViewModel().editProfileEvent);
                return;
            case 1:
                GlobalProfileFragment globalProfileFragment2 = this.fragment;
                globalProfileFragment2.getViewModel().onSettingsClick();
                return;
            default:
                GlobalProfileFragment globalProfileFragment3 = this.fragment;
                // The destination is built with null and -1L as its two arguments and handed to
                // Flows.moveFocus together with the follow state.
                Flows.moveFocus(globalProfileFragment3.getFollowState(), new ActionGlobalEventsFilterMapFragment(null, -1L));
                return;
        }
    }
}
