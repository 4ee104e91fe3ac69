/*
 * Mirrors view-model values into the MaterialRegisterFragment's form fields, with the
 * constructor's type choosing the field and the value's class. Types 0 and 2 set the last-name and
 * first-name errors from a string resource id. Type 1 writes the date-of-birth text. Any other
 * type writes the selected country's name into the nationality input.
 */
package app.register.listeners;

import androidx.lifecycle.Observer;

import app.country.Country;
import nu.veldezo.sportid.register.MaterialRegisterFragment;

public final class RegisterErrorObserver implements Observer {
    public final int type;
    public final MaterialRegisterFragment fragment;

    public RegisterErrorObserver(MaterialRegisterFragment materialRegisterFragment, int type) {
        this.type = type;
        this.fragment = materialRegisterFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // str stays null, so a null resource id clears the field's error instead of setting one.
        String str = null;
        switch (this.type) {
            case 0:
                Integer num = (Integer) value;
                MaterialRegisterFragment materialRegisterFragment = this.fragment;
                MaterialRegisterFragment.Companion companion = MaterialRegisterFragment.Companion;
                // A non-null id is resolved to its text with getString before it is shown as the
                // error.
                materialRegisterFragment.getBinding().lastName.setError(num != null ? materialRegisterFragment.getString(num.intValue()) : str);
                break;
            case 1:
                String str2 = (String) value;
                MaterialRegisterFragment materialRegisterFragment2 = this.fragment;
                MaterialRegisterFragment.Companion companion2 = MaterialRegisterFragment.Companion;
                // A null string goes straight to setText.
                materialRegisterFragment2.getBinding().dateOfBirthInput.setText(str2);
                break;
            case 2:
                Integer num2 = (Integer) value;
                MaterialRegisterFragment materialRegisterFragment3 = this.fragment;
                MaterialRegisterFragment.Companion companion3 = MaterialRegisterFragment.Companion;
                materialRegisterFragment3.getBinding().firstName.setError(num2 != null ? materialRegisterFragment3.getString(num2.intValue()) : str);
                break;
            default:
                // The value is used without a null check, so this branch expects a non-null
                // Country.
                Country country = (Country) value;
                MaterialRegisterFragment materialRegisterFragment4 = this.fragment;
                MaterialRegisterFragment.Companion companion4 = MaterialRegisterFragment.Companion;
                materialRegisterFragment4.getBinding().nationalityInput.setText(country.getName());
                break;
        }
    }
}
