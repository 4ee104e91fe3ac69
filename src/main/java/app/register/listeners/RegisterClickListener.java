/*
 * Handles clicks on the MaterialRegisterFragment's register form, with the constructor's type
 * choosing the action. Type 0 finishes the host activity. Type 1 asks the view model to register.
 * Any other type opens a date picker for the date of birth.
 */
package app.register.listeners;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Date;

import app.dates.DateParsingKt;
import app.extensions.ExtensionsKt;
import nu.veldezo.sportid.register.MaterialRegisterFragment;
import app.drabenor.RoomDatePickerKtKt;

public final class RegisterClickListener implements View.OnClickListener {
    public final int type;
    public final MaterialRegisterFragment fragment;

    public RegisterClickListener(MaterialRegisterFragment materialRegisterFragment, int type) {
        this.type = type;
        this.fragment = materialRegisterFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Fragment fragment = this.fragment;
                MaterialRegisterFragment.Companion companion = MaterialRegisterFragment.Companion;
                Activity activity = fragment.getActivity();
                // getActivity returns null when the fragment is not attached to an activity, and
                // then the click does nothing.
                if (activity != null) {
                    activity.finish();
                    break;
                }
                break;
            case 1:
                MaterialRegisterFragment materialRegisterFragment = this.fragment;
                MaterialRegisterFragment.Companion companion2 = MaterialRegisterFragment.Companion;
                materialRegisterFragment.getViewModel().register();
                break;
            default:
                MaterialRegisterFragment materialRegisterFragment2 = this.fragment;
                MaterialRegisterFragment.Companion companion3 = MaterialRegisterFragment.Companion;
                // The keyboard is hidden before the picker opens, so it does not stay over the
                // dialog.
                ExtensionsKt.hideKeyboard(materialRegisterFragment2, view);
                Context context = materialRegisterFragment2.requireContext();
                String dateOfBirth = materialRegisterFragment2.getViewModel().getDateOfBirth().getValue();
                // When no date of birth is stored, or parsing yields null, the picker starts at
                // the current date instead.
                Date date = dateOfBirth != null ? DateParsingKt.parseDate(dateOfBirth) : null;
                if (date == null) {
                    date = new Date();
                }
                // A ClearFocusLambda built on this fragment is passed to the picker together with
                // the context, the fragment and the starting date.
                RoomDatePickerKtKt.showDatePickerAt(context, materialRegisterFragment2, date, new ClearFocusLambda(materialRegisterFragment2));
                break;
        }
    }
}
