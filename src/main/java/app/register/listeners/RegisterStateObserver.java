/*
 * Updates the MaterialRegisterFragment's register form from view-model state, with the
 * constructor's type choosing the target. Type 0 swaps the register button and its progress
 * indicator while registration is running. Types 1 to 3 set or clear the email, date-of-birth and
 * password errors from a string resource id. Any other type shows or hides the age checkbox. The
 * Boolean values are unboxed without a null check, so the Boolean-typed branches expect non-null
 * values.
 */
package app.register.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import nu.veldezo.sportid.register.MaterialRegisterFragment;

public final class RegisterStateObserver implements Observer {
    public final int type;
    public final MaterialRegisterFragment fragment;

    public RegisterStateObserver(MaterialRegisterFragment materialRegisterFragment, int type) {
        this.type = type;
        this.fragment = materialRegisterFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // 8 is View.GONE and 0 is View.VISIBLE; visibility starts as GONE and is switched to
        // VISIBLE only where a branch needs it.
        int visibility = 8;
        String str = null;
        switch (this.type) {
            case 0:
                Boolean bool = (Boolean) value;
                MaterialRegisterFragment materialRegisterFragment = this.fragment;
                MaterialRegisterFragment.Companion companion = MaterialRegisterFragment.Companion;
                View view = materialRegisterFragment.getBinding().registerButton;
                // XOR with true negates the flag, so the button and the progress indicator always
                // take opposite states. true hides the button and shows the progress indicator;
                // false does the reverse.
                view.setVisibility(bool.booleanValue() ^ true ? 0 : 8);
                View view2 = materialRegisterFragment.getBinding().registerButtonProgress;
                view2.setVisibility(bool.booleanValue() ? 0 : visibility);
                break;
            case 1:
                Integer num = (Integer) value;
                MaterialRegisterFragment materialRegisterFragment2 = this.fragment;
                MaterialRegisterFragment.Companion companion2 = MaterialRegisterFragment.Companion;
                // A null resource id falls back to the null str, which clears the email error.
                materialRegisterFragment2.getBinding().email.setError(num != null ? materialRegisterFragment2.getString(num.intValue()) : str);
                break;
            case 2:
                Integer num2 = (Integer) value;
                MaterialRegisterFragment materialRegisterFragment3 = this.fragment;
                MaterialRegisterFragment.Companion companion3 = MaterialRegisterFragment.Companion;
                materialRegisterFragment3.getBinding().dateOfBirth.setError(num2 != null ? materialRegisterFragment3.getString(num2.intValue()) : str);
                break;
            case 3:
                Integer num3 = (Integer) value;
                MaterialRegisterFragment materialRegisterFragment4 = this.fragment;
                MaterialRegisterFragment.Companion companion4 = MaterialRegisterFragment.Companion;
                materialRegisterFragment4.getBinding().password.setError(num3 != null ? materialRegisterFragment4.getString(num3.intValue()) : str);
                break;
            default:
                Boolean bool2 = (Boolean) value;
                MaterialRegisterFragment materialRegisterFragment5 = this.fragment;
                MaterialRegisterFragment.Companion companion5 = MaterialRegisterFragment.Companion;
                View view3 = materialRegisterFragment5.getBinding().ageCheck;
                // The age checkbox is visible only while the value is true and GONE otherwise.
                if (bool2.booleanValue()) {
                    visibility = 0;
                }
                view3.setVisibility(visibility);
                break;
        }
    }
}
