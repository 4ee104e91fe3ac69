/*
 * Handles two clicks of MaterialLoginFragment, chosen by the int type given at construction.
 * Closing works through the fragment's activity, and the forgot-password action is handed to the
 * fragment's view model, which decides what happens next.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import nu.veldezo.sportid.login.MaterialLoginFragment;

/**
 * type 0 finishes the host activity, and any other value opens forgot password.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final int type;
    public final MaterialLoginFragment fragment;

    public LoginClickListener(MaterialLoginFragment materialLoginFragment, int i) {
        this.type = i;
        this.fragment = materialLoginFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Fragment fragment = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                Activity activity = fragment.getActivity();
                // getActivity returns null once the fragment is detached, and a click then does
                // nothing instead of throwing.
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
            default:
                MaterialLoginFragment materialLoginFragment = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(materialLoginFragment, "this$0");
                // The view model is read at click time, so it must be available whenever the
                // button can be pressed.
                materialLoginFragment.getViewModel().onForgotPasswordClick();
                return;
        }
    }
}
