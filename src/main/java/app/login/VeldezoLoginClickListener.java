/*
 * Handles two clicks of VeldezoLoginFragment, chosen by the int type given at construction.
 * Closing goes through the fragment's host activity, and the forgot-password action is handed to
 * the fragment's view model, fetched at the moment of the click.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import nu.veldezo.sportid.login.VeldezoLoginFragment;

/**
 * type 0 finishes the host activity, and any other value opens forgot password through the view model.
 */
public final class VeldezoLoginClickListener implements View.OnClickListener {
    public final int type;
    public final VeldezoLoginFragment fragment;

    public VeldezoLoginClickListener(VeldezoLoginFragment veldezoLoginFragment, int i) {
        this.type = i;
        this.fragment = veldezoLoginFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Fragment fragment = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                Activity activity = fragment.getActivity();
                // getActivity returns null once the fragment is detached from its activity; the
                // click then returns quietly instead of throwing.
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
            default:
                VeldezoLoginFragment veldezoLoginFragment = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(veldezoLoginFragment, "this$0");
                // Every type other than 0 reaches here, for example 1 or 7.
                veldezoLoginFragment.getViewModel().onForgotPasswordClick();
                return;
        }
    }
}
