/*
 * Observes two LiveData streams of MaterialLoginFragment, chosen by the int type given at
 * construction. Type 0 takes a Boolean loading flag and swaps the login button for its progress
 * view. Any other value takes a nullable Integer string resource id and shows it as the password
 * field's error.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.lifecycle.Observer;

import nu.veldezo.sportid.login.MaterialLoginFragment;

public final class LoginStateObserver implements Observer {
    public final int type;
    public final MaterialLoginFragment fragment;

    public LoginStateObserver(MaterialLoginFragment materialLoginFragment, int i) {
        this.type = i;
        this.fragment = materialLoginFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                MaterialLoginFragment materialLoginFragment = this.fragment;
                Boolean bool = (Boolean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(materialLoginFragment, "this$0");
                View view = materialLoginFragment.getBinding().loginButton;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.loginButton");
                // 0 is View.VISIBLE and 8 is View.GONE: true hides the button and shows the
                // progress view, false the reverse. A null Boolean throws on unboxing.
                view.setVisibility(!bool.booleanValue() ? 0 : 8);
                View view2 = materialLoginFragment.getBinding().loginButtonProgress;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view2, "binding.loginButtonProgress");
                view2.setVisibility(!bool.booleanValue() ? 8 : 0);
                return;
            default:
                MaterialLoginFragment materialLoginFragment2 = this.fragment;
                Number num = (Integer) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(materialLoginFragment2, "this$0");
                // A null id clears the error; otherwise getString resolves the id, so an id
                // missing from the app's resources throws rather than showing an empty error.
                materialLoginFragment2.getBinding().password.setError(num != null ? materialLoginFragment2.getString(num.intValue()) : null);
                return;
        }
    }
}
