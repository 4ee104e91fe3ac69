/*
 * Reacts to three LiveData streams of the start-number settings fragment, chosen by caseId. Case 0
 * swaps the connect and disconnect buttons for a loader while loading. Case 1 resizes the input to
 * fit the typed number and shows the disconnect button only when the profile already holds a
 * linked number. Any other id renders the view model's StartNumberState as title, description and
 * icons. Several branches write back to the start-number view model through setConsent or
 * requestSubmit, and the Linked state also publishes its participant to the main view model.
 */
package app.startnumber;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.Observer;

import nu.veldezo.event_core.data.model.EventSettings;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.Profile;
import nu.veldezo.event_core.data.model.Race;
import nu.veldezo.event_core.feature.main.MainViewModel;
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberViewModel;
import nu.veldezo.event_core.feature.settings.editprofile.startnumber.SettingsEditProfileStartNumberFragment;
import nu.veldezo.lechampion.R;

import app.event2.ThemeColors;

public final class StartNumberStateObserver implements Observer<Object> {
    // Selects which of the fragment's observers this instance runs.
    public final int caseId;
    public final SettingsEditProfileStartNumberFragment fragment;

    public StartNumberStateObserver(SettingsEditProfileStartNumberFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Assigned only in case 1, from whether the profile's event settings carry a start number.
        boolean hasStartNumber;
        switch (this.caseId) {
            case 0: {
                SettingsEditProfileStartNumberFragment fragment = this.fragment;
                Boolean loading = (Boolean) value;
                View connectButton = fragment.getBinding().connectButton;
                // Loading true maps to 8 (GONE) and false maps to 0 (VISIBLE), so both buttons
                // hide while the loader shows.
                connectButton.setVisibility(((loading.booleanValue() ^ true) ? (char) 0 : '\b') != 0 ? 8 : 0);
                View disconnectButton = fragment.getBinding().disconnectButton;
                disconnectButton.setVisibility(((loading.booleanValue() ^ true) ? (char) 0 : '\b') != 0 ? 8 : 0);
                View loader = fragment.getBinding().loader;
                loader.setVisibility(loading.booleanValue() ? 0 : 8);
                return;
            }
            case 1: {
                SettingsEditProfileStartNumberFragment fragment = this.fragment;
                // Expects a non-null string, because its length is read without a check.
                String startNumber = (String) value;
                // Shrink the text for start numbers longer than four characters.
                int length = startNumber.length() - 4;
                float f = 80.0f;
                if (length > 0) {
                    // Each character past four takes 10 off 80. A six-character number gives 80 -
                    // 2*10 = 60, while four characters or fewer keep 80.
                    f = 80.0f - (length * 10);
                }
                ((AppCompatEditText) fragment.getBinding().startNumberLayout.startNumberInput).setTextSize(f);
                View statusIcon = fragment.getBinding().startNumberLayout.statusIcon;
                statusIcon.setVisibility(8);
                Profile profile = fragment.getMainViewModel().profileLiveData.getValue();
                EventSettings eventSettings;
                String linkedStartNumber;
                // A missing profile or missing event settings leaves linkedStartNumber null, which
                // counts as no linked number.
                if (profile != null && (eventSettings = profile.eventSettings) != null) {
                    linkedStartNumber = eventSettings.getStartNumber();
                } else {
                    linkedStartNumber = null;
                }
                if (linkedStartNumber != null) {
                    hasStartNumber = true;
                } else {
                    hasStartNumber = false;
                }
                View disconnectButton = fragment.getBinding().disconnectButton;
                // 4 is INVISIBLE, so the button keeps its layout space when no number is linked,
                // unlike the GONE (8) used elsewhere.
                disconnectButton.setVisibility(hasStartNumber ? 0 : 4);
                // Consent mirrors whether the profile already holds a start number.
                fragment.getProfileStartNumberViewModel().setConsent(hasStartNumber);
                return;
            }
            default: {
                SettingsEditProfileStartNumberFragment fragment = this.fragment;
                ProfileStartNumberViewModel.StartNumberState startNumberState = (ProfileStartNumberViewModel.StartNumberState) value;
                // The types are checked in order. A state that matches none of the five leaves the
                // views and view models untouched.
                if (startNumberState instanceof ProfileStartNumberViewModel.StartNumberState.Unavailable) {
                    fragment.getBinding().titleText.setText("");
                    ((TextView) fragment.getBinding().startNumberLayout.descriptionText).setText(R.string.profile_start_number_description);
                    View statusIcon = fragment.getBinding().startNumberLayout.statusIcon;
                    statusIcon.setVisibility(8);
                } else if (startNumberState instanceof ProfileStartNumberViewModel.StartNumberState.Linked) {
                    fragment.getBinding().titleText.setText(R.string.profile_setup_start_number_connected_title);
                    TextView textView = (TextView) fragment.getBinding().startNumberLayout.descriptionText;
                    Object[] formatArgs = new Object[2];
                    ProfileStartNumberViewModel.StartNumberState.Linked linked = (ProfileStartNumberViewModel.StartNumberState.Linked) startNumberState;
                    Race race = linked.participant.race;
                    String raceName;
                    // A missing race or race name becomes an empty string, and a missing race also
                    // empties the date argument, so the format string never receives null.
                    if (race == null || (raceName = race.name) == null) {
                        raceName = "";
                    }
                    formatArgs[0] = raceName;
                    formatArgs[1] = race != null ? race.formatStartDate() : "";
                    textView.setText(fragment.getString(R.string.profile_setup_start_number_connected_description, formatArgs));
                    ImageView imageView = fragment.getBinding().startNumberLayout.backgroundIcon;
                    imageView.setImageResource(R.drawable.ic_check_circle);
                    imageView.setImageTintList(ThemeColors.instance.getSuccessTint());
                    imageView.setVisibility(0);
                    fragment.getProfileStartNumberViewModel().setConsent(true);
                    MainViewModel mainViewModel = fragment.getMainViewModel();
                    Participant participant = linked.participant;
                    // The linked participant is handed to the main view model's follow-participant
                    // LiveData, so its observers react to this link.
                    mainViewModel.getMutableFollowParticipantEvents().setValue(participant);
                } else if (startNumberState instanceof ProfileStartNumberViewModel.StartNumberState.Unlinked) {
                    fragment.getBinding().titleText.setText(R.string.profile_setup_start_number_not_validated_title);
                    ((TextView) fragment.getBinding().startNumberLayout.descriptionText).setText(R.string.profile_setup_start_number_not_validated_description);
                    ImageView imageView = fragment.getBinding().startNumberLayout.backgroundIcon;
                    imageView.setImageResource(R.drawable.ic_question_circle);
                    imageView.setImageTintList(ThemeColors.instance.getNeutralTint());
                    imageView.setVisibility(0);
                    fragment.getProfileStartNumberViewModel().setConsent(true);
                } else if (startNumberState instanceof ProfileStartNumberViewModel.StartNumberState.Invalid) {
                    int code = ((ProfileStartNumberViewModel.StartNumberState.Invalid) startNumberState).code;
                    // Code 409 shows the already-claimed texts and 422 shows the invalid texts,
                    // and both then call requestSubmit. Any other code changes no text and skips
                    // requestSubmit.
                    if (code != 409) {
                        if (code == 422) {
                            fragment.getBinding().titleText.setText(R.string.profile_setup_start_number_invalid_title);
                            ((TextView) fragment.getBinding().startNumberLayout.descriptionText).setText(R.string.profile_start_number_description);
                            View statusIcon = fragment.getBinding().startNumberLayout.statusIcon;
                            statusIcon.setVisibility(8);
                            fragment.getProfileStartNumberViewModel().requestSubmit();
                        }
                    } else {
                        fragment.getBinding().titleText.setText(R.string.profile_setup_start_number_already_claimed_title);
                        ((TextView) fragment.getBinding().startNumberLayout.descriptionText).setText(R.string.profile_setup_start_number_already_claimed_description);
                        View statusIcon = fragment.getBinding().startNumberLayout.statusIcon;
                        statusIcon.setVisibility(8);
                        fragment.getProfileStartNumberViewModel().requestSubmit();
                    }
                    // Runs for every Invalid code, including codes that get no text branch.
                    fragment.getProfileStartNumberViewModel().setConsent(true);
                } else if (startNumberState instanceof ProfileStartNumberViewModel.StartNumberState.Idle) {
                    // Idle changes only the texts and consent, and leaves the status and
                    // background icons as they were.
                    fragment.getBinding().titleText.setText(R.string.profile_start_number_unlinked_title);
                    ((TextView) fragment.getBinding().startNumberLayout.descriptionText).setText(R.string.profile_start_number_description);
                    fragment.getProfileStartNumberViewModel().setConsent(true);
                }
                return;
            }
        }
    }
}
