/*
 * Handles two clicks on the start-number settings fragment, chosen by caseId. Case 0 navigates one
 * step up the fragment's navigation stack. Any other id opens a confirmation dialog, and only its
 * yes button calls disconnect on the fragment's start-number view model.
 */
package app.startnumber;

import android.view.View;

import androidx.fragment.app.Fragment;

import eventui.EventAlertDialogBuilder;

import nu.veldezo.event_core.feature.settings.editprofile.startnumber.SettingsEditProfileStartNumberFragment;
import nu.veldezo.lechampion.R;

import app.event2.ThemeColors;

public final class StartNumberClickListener implements View.OnClickListener {
    // Selects which of the fragment's click handlers this instance runs.
    public final int caseId;
    public final SettingsEditProfileStartNumberFragment fragment;

    public StartNumberClickListener(SettingsEditProfileStartNumberFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0: {
                SettingsEditProfileStartNumberFragment fragment = this.fragment;
                androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigateUp();
                return;
            }
            default: {
                Fragment fragment = this.fragment;
                // The builder uses requireContext, so this branch needs the fragment to be
                // attached when the click arrives.
                EventAlertDialogBuilder eventAlertDialogBuilder = new EventAlertDialogBuilder(fragment.requireContext());
                // The broken-link icon is tinted with the default color of the theme's warning
                // tint.
                eventAlertDialogBuilder.setIcon(R.drawable.ic_link_broken, ThemeColors.instance.getWarningTint().getDefaultColor());
                eventAlertDialogBuilder.setMessage(R.string.profile_start_number_disconnect_dialog_title);
                eventAlertDialogBuilder.setTitle(R.string.profile_start_number_disconnect_dialog_message);
                // Disconnect runs only on confirmation. The listener reads the view model from the
                // fragment when it fires, not when the dialog is built.
                eventAlertDialogBuilder.setFourthButton(R.string.general_yes, (dialog, which) -> this.fragment.getProfileStartNumberViewModel().disconnect());
                // The no button gets a label only, with no listener attached.
                eventAlertDialogBuilder.setThirdButtonText(R.string.general_no);
                eventAlertDialogBuilder.show();
                return;
            }
        }
    }
}
