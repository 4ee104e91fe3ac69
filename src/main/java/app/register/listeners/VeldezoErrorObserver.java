/*
 * Copies view-model values into the form fields of a register fragment, with the constructor's
 * type choosing the field and the expected value class. Types 0 and 2 pass an Integer error
 * straight to the last-name or first-name field. Type 1 writes the date-of-birth text, and any
 * other type writes the country name into the nationality field.
 */
package app.register.listeners;

import androidx.lifecycle.Observer;

import app.country.Country;
import nu.veldezo.sportid.register.VeldezoRegisterFragment;

/**
 * Observer for Veldezo form fields; type chooses the field and the value's expected type.
 */
public final class VeldezoErrorObserver implements Observer {
    public final int type;
    public final VeldezoRegisterFragment fragment;

    public VeldezoErrorObserver(VeldezoRegisterFragment veldezoRegisterFragment, int type) {
        this.type = type;
        this.fragment = veldezoRegisterFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.type) {
            case 0:
                Integer num = (Integer) value;
                VeldezoRegisterFragment veldezoRegisterFragment = this.fragment;
                VeldezoRegisterFragment.Companion companion = VeldezoRegisterFragment.Companion;
                // The Integer goes to setError unchanged, with null included and no getString
                // lookup in this class.
                veldezoRegisterFragment.getBinding().lastName.setError(num);
                break;
            case 1:
                String str = (String) value;
                VeldezoRegisterFragment veldezoRegisterFragment2 = this.fragment;
                VeldezoRegisterFragment.Companion companion2 = VeldezoRegisterFragment.Companion;
                veldezoRegisterFragment2.getBinding().dateOfBirth.setText(str);
                break;
            case 2:
                Integer num2 = (Integer) value;
                VeldezoRegisterFragment veldezoRegisterFragment3 = this.fragment;
                VeldezoRegisterFragment.Companion companion3 = VeldezoRegisterFragment.Companion;
                veldezoRegisterFragment3.getBinding().firstName.setError(num2);
                break;
            default:
                // getName is called without a null check, so this branch expects a non-null
                // Country.
                Country country = (Country) value;
                VeldezoRegisterFragment veldezoRegisterFragment4 = this.fragment;
                VeldezoRegisterFragment.Companion companion4 = VeldezoRegisterFragment.Companion;
                veldezoRegisterFragment4.getBinding().nationality.setText(country.getName());
                break;
        }
    }
}
