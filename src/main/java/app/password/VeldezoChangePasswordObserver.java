/*
 * Binds two LiveData streams of the Veldezo change-password fragment to its views, with caseId
 * choosing the branch. Case 0 swaps the save button for a progress indicator while saving. Any
 * other id sets an error on the new-password field.
 */
package app.password;

import android.view.View;

import androidx.lifecycle.Observer;

import nu.veldezo.sportid.password.change.VeldezoChangePasswordFragment;

public final class VeldezoChangePasswordObserver implements Observer<Object> {
    // Selects which of the fragment's observers this instance runs.
    public final int caseId;
    public final VeldezoChangePasswordFragment fragment;

    public VeldezoChangePasswordObserver(VeldezoChangePasswordFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.caseId) {
            case 0: {
                VeldezoChangePasswordFragment fragment = this.fragment;
                Boolean saving = (Boolean) value;
                View saveButton = fragment.getBinding().saveButton;
                // Saving true gives '\b' (8, GONE) and false gives 0 (VISIBLE), so the button and
                // the progress view never show together.
                saveButton.setVisibility(((saving.booleanValue() ^ true) ? (char) 0 : '\b') != 0 ? 8 : 0);
                View saveButtonProgress = fragment.getBinding().saveButtonProgress;
                saveButtonProgress.setVisibility(saving.booleanValue() ? 0 : 8);
                return;
            }
            default: {
                VeldezoChangePasswordFragment fragment = this.fragment;
                Integer errorRes = (Integer) value;
                // The nullable resource id goes to setError unchanged, with no text lookup in this
                // method.
                fragment.getBinding().newPassword.setError(errorRes);
                return;
            }
        }
    }
}
