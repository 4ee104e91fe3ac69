/*
 * Handles two clicks on the global profile screen through its view model: type 0 raises the
 * favorites flag, and any other value calls the logout handler.
 */
package app.profile;

import android.view.View;

import app.extensions.ExtensionsKt;
import nu.veldezo.event_core.feature.profile.GlobalProfileFragment;

public final class GlobalProfileClickListener implements View.OnClickListener {

    public final int type;
    public final GlobalProfileFragment fragment;

    public GlobalProfileClickListener(GlobalProfileFragment globalProfileFragment, int i) {
        this.type = i;
        this.fragment = globalProfileFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GlobalProfileFragment globalProfileFragment;
        // Only the exact value 0 reaches favorites; every other value logs out.
        switch (this.type) {
            case 0:
                globalProfileFragment = this.fragment;
                ExtensionsKt.setTrue(globalProfileFragment.getViewModel().favoritesEvent);
                return;
            default:
                globalProfileFragment = this.fragment;
                globalProfileFragment.getViewModel().onLogoutClick();
                return;
        }
    }
}
