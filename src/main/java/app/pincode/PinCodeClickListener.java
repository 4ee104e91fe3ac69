/*
 * Handles clicks on the follow-pin-code screen. Mode 0 navigates one step back through the
 * fragment's NavController, and any other mode passes the click to the view model's handleClick.
 */
package app.pincode;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import nu.veldezo.event_core.feature.pincode.FollowPinCodeFragment;

public final class PinCodeClickListener implements View.OnClickListener {
    public final int mode;
    public final FollowPinCodeFragment fragment;

    @Override
    public final void onClick(View view) {
        // No branch reads the clicked view; only the fragment field is used, and a null fragment
        // makes checkNotNullParameter throw.
        switch (mode) {
            case 0: {
                FollowPinCodeFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getNavController().navigateUp();
                return;
            }
            default:
                FollowPinCodeFragment fragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                fragment2.getViewModel().handleClick();
                return;
        }
    }

    public PinCodeClickListener(FollowPinCodeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
