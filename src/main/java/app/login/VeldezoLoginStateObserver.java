/*
 * Observes two LiveData streams of VeldezoLoginFragment, chosen by the int type given at
 * construction. Type 0 takes a Boolean loading flag and swaps the login button for its progress
 * view. Any other value takes a nullable Integer and passes it to the password field's setError.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.lifecycle.Observer;

import nu.veldezo.sportid.login.VeldezoLoginFragment;

public final class VeldezoLoginStateObserver implements Observer {
    public final int type;
    public final VeldezoLoginFragment fragment;

    public VeldezoLoginStateObserver(VeldezoLoginFragment veldezoLoginFragment, int i) {
        this.type = i;
        this.fragment = veldezoLoginFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                VeldezoLoginFragment veldezoLoginFragment = this.fragment;
                Boolean bool = (Boolean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(veldezoLoginFragment, "this$0");
                View view = veldezoLoginFragment.getBinding().loginButton;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.loginButton");
                // 0 is View.VISIBLE and 8 is View.GONE, so for true the button hides and the
                // progress view shows, for false the reverse; a null Boolean throws on unboxing.
                view.setVisibility(!bool.booleanValue() ? 0 : 8);
                View view2 = veldezoLoginFragment.getBinding().loginButtonProgress;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view2, "binding.loginButtonProgress");
                view2.setVisibility(!bool.booleanValue() ? 8 : 0);
                return;
            default:
                VeldezoLoginFragment veldezoLoginFragment2 = this.fragment;
                Integer num = (Integer) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(veldezoLoginFragment2, "this$0");
                // The Integer goes in unchanged, null included, with no lookup through getString.
                veldezoLoginFragment2.getBinding().password.setError(num);
                return;
        }
    }
}
