/*
 * Binds two LiveData streams of the material change-password fragment to its views, with caseId
 * choosing the branch. Case 0 swaps the save button for its progress indicator while a save runs.
 * Any other id shows a string-resource error on the new-password field.
 */
package app.password;

import android.view.View;

import androidx.lifecycle.Observer;

import nu.veldezo.sportid.password.change.MaterialChangePasswordFragment;

public final class MaterialChangePasswordObserver implements Observer<Object> {
    // Selects which of the fragment's observers this instance runs.
    public final int caseId;
    public final MaterialChangePasswordFragment fragment;

    public MaterialChangePasswordObserver(MaterialChangePasswordFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.caseId) {
            case 0: {
                MaterialChangePasswordFragment fragment = this.fragment;
                Boolean saving = (Boolean) value;
                View saveButton = fragment.getBinding().saveButton;
                // Saving true yields '\b' (8), so the button is GONE; saving false yields 0, so it
                // is VISIBLE. The button is always in the opposite state to the progress
                // indicator.
                saveButton.setVisibility(((saving.booleanValue() ^ true) ? (char) 0 : '\b') != 0 ? 8 : 0);
                View saveButtonProgress = fragment.getBinding().saveButtonProgress;
                saveButtonProgress.setVisibility(saving.booleanValue() ? 0 : 8);
                return;
            }
            default: {
                MaterialChangePasswordFragment fragment = this.fragment;
                Integer errorRes = (Integer) value;
                // A null id clears the error; otherwise the fragment resolves the id to text
                // first.
                fragment.getBinding().newPassword.setError(errorRes != null ? fragment.getString(errorRes.intValue()) : null);
                return;
            }
        }
    }
}
