/*
 * Dispatches clicks on the event profile screen to the fragment's view model, chosen by the int
 * given at construction. Type 0 raises the edit-profile flag and 1 calls the start-number connect
 * handler. Type 2 calls the settings handler, and any other value raises the find-participants
 * flag. The model is fetched through getViewModel on each click, so the listener keeps only the
 * fragment.
 */
package app.profile;

import android.view.View;

import app.extensions.ExtensionsKt;
import nu.veldezo.event_core.feature.profile.EventProfileFragment;

public final class EventProfileClickListener implements View.OnClickListener {

    public final int type;
    public final EventProfileFragment fragment;

    public EventProfileClickListener(EventProfileFragment eventProfileFragment, int i) {
        this.type = i;
        this.fragment = eventProfileFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                EventProfileFragment eventProfileFragment = this.fragment;
                ExtensionsKt.setTrue(eventProfileFragment.getViewModel().editProfileEvent);
                return;
            case 1:
                EventProfileFragment eventProfileFragment2 = this.fragment;
                eventProfileFragment2.getViewModel().onConnectStartNumberClick();
                return;
            case 2:
                EventProfileFragment eventProfileFragment3 = this.fragment;
                eventProfileFragment3.getViewModel().onSettingsClick();
                return;
            // Any type other than 0, 1 or 2 lands here, so out-of-range values also raise the
            // find-participants flag.
            default:
                EventProfileFragment eventProfileFragment4 = this.fragment;
                ExtensionsKt.setTrue(eventProfileFragment4.getViewModel().findParticipantsEvent);
                return;
        }
    }
}
