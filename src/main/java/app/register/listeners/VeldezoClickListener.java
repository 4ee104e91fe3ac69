/*
 * Handles clicks on a register form fragment, with the constructor's type choosing the action.
 * Type 0 finishes the host activity when one is attached. Type 1 asks the view model to register.
 * Any other type hides the keyboard and opens the platform DatePickerDialog, seeded with the
 * stored date of birth. The fragment itself is passed as the dialog's date-set listener, so it
 * receives the chosen date.
 */
package app.register.listeners;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Calendar;
import java.util.Date;

import app.dates.DateParsingKt;
import app.extensions.ExtensionsKt;
import nu.veldezo.sportid.register.VeldezoRegisterFragment;

/**
 * Click listener for the Veldezo register fragment; type picks close, register, or the date
 * picker.
 */
public final class VeldezoClickListener implements View.OnClickListener {
    public final int type;
    public final VeldezoRegisterFragment fragment;

    public VeldezoClickListener(VeldezoRegisterFragment veldezoRegisterFragment, int type) {
        this.type = type;
        this.fragment = veldezoRegisterFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Fragment fragment = this.fragment;
                VeldezoRegisterFragment.Companion companion = VeldezoRegisterFragment.Companion;
                Activity activity = fragment.getActivity();
                // A detached fragment has no activity, so the click is ignored.
                if (activity != null) {
                    activity.finish();
                    break;
                }
                break;
            case 1:
                VeldezoRegisterFragment veldezoRegisterFragment = this.fragment;
                VeldezoRegisterFragment.Companion companion2 = VeldezoRegisterFragment.Companion;
                veldezoRegisterFragment.getViewModel().register();
                break;
            default:
                VeldezoRegisterFragment veldezoRegisterFragment2 = this.fragment;
                VeldezoRegisterFragment.Companion companion3 = VeldezoRegisterFragment.Companion;
                ExtensionsKt.hideKeyboard(veldezoRegisterFragment2, view);
                Context context = veldezoRegisterFragment2.requireContext();
                String dateOfBirth = veldezoRegisterFragment2.getViewModel().getDateOfBirth().getValue();
                Date date = dateOfBirth != null ? DateParsingKt.parseDate(dateOfBirth) : null;
                // Without a stored or parsable date of birth, the dialog opens at today's date.
                if (date == null) {
                    date = new Date();
                }
                // Calendar splits the date into the year, zero-based month and day of month that
                // the dialog expects; a stored date in March gives month 2.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                new DatePickerDialog(context, veldezoRegisterFragment2, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
        }
    }
}
