/*
 * Reflects view-model state in a register fragment's form, with the constructor's type choosing
 * the view. Type 0 swaps the register button and its progress indicator. Types 1 to 3 pass Integer
 * errors unchanged to the email, date-of-birth and password fields. Any other type shows or hides
 * the age container.
 */
package app.register.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import nu.veldezo.sportid.register.VeldezoRegisterFragment;

/**
 * State observer for the Veldezo form, parallel to the material one; 8 is GONE, 0 VISIBLE.
 */
public final class VeldezoStateObserver implements Observer {
    public final int type;
    public final VeldezoRegisterFragment fragment;

    public VeldezoStateObserver(VeldezoRegisterFragment veldezoRegisterFragment, int type) {
        this.type = type;
        this.fragment = veldezoRegisterFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // Starts as GONE so that only a true value switches a view to VISIBLE.
        int visibility = 8;
        switch (this.type) {
            case 0:
                Boolean bool = (Boolean) value;
                VeldezoRegisterFragment veldezoRegisterFragment = this.fragment;
                VeldezoRegisterFragment.Companion companion = VeldezoRegisterFragment.Companion;
                View view = veldezoRegisterFragment.getBinding().registerButton;
                // Negating with XOR keeps the two views opposite: while the value is true the
                // progress indicator shows and the button is GONE.
                view.setVisibility(bool.booleanValue() ^ true ? 0 : 8);
                View view2 = veldezoRegisterFragment.getBinding().registerButtonProgress;
                view2.setVisibility(bool.booleanValue() ? 0 : visibility);
                break;
            case 1:
                Integer num = (Integer) value;
                VeldezoRegisterFragment veldezoRegisterFragment2 = this.fragment;
                VeldezoRegisterFragment.Companion companion2 = VeldezoRegisterFragment.Companion;
                // The Integer goes to setError unchanged, null included.
                veldezoRegisterFragment2.getBinding().email.setError(num);
                break;
            case 2:
                Integer num2 = (Integer) value;
                VeldezoRegisterFragment veldezoRegisterFragment3 = this.fragment;
                VeldezoRegisterFragment.Companion companion3 = VeldezoRegisterFragment.Companion;
                veldezoRegisterFragment3.getBinding().dateOfBirth.setError(num2);
                break;
            case 3:
                Integer num3 = (Integer) value;
                VeldezoRegisterFragment veldezoRegisterFragment4 = this.fragment;
                VeldezoRegisterFragment.Companion companion4 = VeldezoRegisterFragment.Companion;
                veldezoRegisterFragment4.getBinding().password.setError(num3);
                break;
            default:
                Boolean bool2 = (Boolean) value;
                VeldezoRegisterFragment veldezoRegisterFragment5 = this.fragment;
                VeldezoRegisterFragment.Companion companion5 = VeldezoRegisterFragment.Companion;
                // Unlike RegisterStateObserver, which toggles ageCheck, this branch toggles the
                // whole ageContainer.
                View view3 = veldezoRegisterFragment5.getBinding().ageContainer;
                if (bool2.booleanValue()) {
                    visibility = 0;
                }
                view3.setVisibility(visibility);
                break;
        }
    }
}
