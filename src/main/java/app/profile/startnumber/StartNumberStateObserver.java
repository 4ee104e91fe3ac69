/*
 * Drives the start-number sheet from two LiveData streams, picked by the type given at
 * construction. Type 0 receives the typed start-number string: it scales the input text, hides the
 * status icon, shows the disconnect button only when the profile already stores a start number,
 * and sets consent to match. Any other type receives a StartNumberState and sets title,
 * description, icon and consent for that state. A Linked state also publishes its participant to
 * the main view model, and Invalid codes 409 and 422 call requestSubmit. Both paths write consent
 * on the start-number view model, so the later emission decides its value.
 */
package app.profile.startnumber;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.Observer;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import nu.veldezo.event_core.data.model.EventSettings;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.Profile;
import nu.veldezo.event_core.data.model.Race;
import nu.veldezo.event_core.feature.main.MainViewModel;
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberBottomSheetFragment;
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberViewModel;
import nu.veldezo.lechampion.R;

import app.event2.ThemeColors;

public final class StartNumberStateObserver implements Observer {

    /**
     * Type 0 expects String values and every other type expects StartNumberState values.
     */
    public final int type;

    public final ProfileStartNumberBottomSheetFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0: {
                ProfileStartNumberBottomSheetFragment fragment = this.fragment;
                // A null string would fail at str.length() below.
                String str = (String) obj;
                KProperty<Object>[] properties = ProfileStartNumberBottomSheetFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Shrink the text for start numbers longer than four characters
                int length = str.length() - 4;
                // The base size of 80 is in scaled pixels, because setTextSize(float) uses sp.
                // Each character beyond four takes off 10, so a six-character number gives 80 - 2
                // * 10 = 60.
                float f = 80.0f;
                if (length > 0) {
                    f = 80.0f - (length * 10);
                }
                ((AppCompatEditText) fragment.getBinding().startNumberLayout.input).setTextSize(f);
                View view = fragment.getBinding().startNumberLayout.statusIcon;
                Intrinsics.checkNotNullExpressionValue(view, "binding.startNumberLayout.statusIcon");
                // 8 is View.GONE, so the icon also gives up its layout space.
                view.setVisibility(8);
                Profile value = fragment.getMainViewModel().profileLiveData.getValue();
                EventSettings eventSettings;
                // This is true only when the profile is loaded, has event settings, and those
                // settings hold a non-null start number. Any missing link gives false.
                boolean hasStartNumber = ((value == null || (eventSettings = value.eventSettings) == null) ? null : eventSettings.getStartNumber()) != null;
                View disconnectButton = fragment.getBinding().disconnectButton;
                Intrinsics.checkNotNullExpressionValue(disconnectButton, "binding.disconnectButton");
                // 4 is View.INVISIBLE, which hides the button but keeps its space so the layout
                // does not shift. 0 is View.VISIBLE.
                disconnectButton.setVisibility(!hasStartNumber ? 4 : 0);
                // This runs on every text emission, so consent is reset to the stored-number check
                // each time the input changes.
                fragment.getStartNumberViewModel().setConsent(hasStartNumber);
                return;
            }
            default: {
                ProfileStartNumberBottomSheetFragment fragment = this.fragment;
                ProfileStartNumberViewModel.StartNumberState startNumberState = (ProfileStartNumberViewModel.StartNumberState) obj;
                KProperty<Object>[] properties = ProfileStartNumberBottomSheetFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A state that matches none of these classes, null included, reaches the final
                // else and leaves every view unchanged.
                if (startNumberState instanceof ProfileStartNumberViewModel.StartNumberState.Unavailable) {
                    // Unavailable clears the title but changes neither consent nor the background
                    // icon.
                    fragment.getBinding().title.setText("");
                    ((TextView) fragment.getBinding().startNumberLayout.description).setText(R.string.profile_start_number_description);
                    View view = fragment.getBinding().startNumberLayout.statusIcon;
                    Intrinsics.checkNotNullExpressionValue(view, "binding.startNumberLayout.statusIcon");
                    view.setVisibility(8);
                    return;
                } else if (startNumberState instanceof ProfileStartNumberViewModel.StartNumberState.Linked) {
                    fragment.getBinding().title.setText(R.string.profile_setup_start_number_connected_title);
                    TextView textView = (TextView) fragment.getBinding().startNumberLayout.description;
                    Object[] formatArgs = new Object[2];
                    ProfileStartNumberViewModel.StartNumberState.Linked linked = (ProfileStartNumberViewModel.StartNumberState.Linked) startNumberState;
                    Race race = linked.participant.race;
                    String raceName;
                    // A missing race or race name puts an empty string in the first placeholder,
                    // and a missing race also empties the date.
                    formatArgs[0] = (race == null || (raceName = race.name) == null) ? "" : raceName;
                    formatArgs[1] = race != null ? race.formatStartDate() : "";
                    textView.setText(fragment.getString(R.string.profile_setup_start_number_connected_description, formatArgs));
                    ImageView imageView = fragment.getBinding().startNumberLayout.backgroundIcon;
                    // Linked and Unlinked use the background icon, not the status icon. Linked
                    // gets the check drawable with the success tint.
                    imageView.setImageResource(R.drawable.ic_check_circle);
                    imageView.setImageTintList(ThemeColors.instance.getSuccessTint());
                    imageView.setVisibility(0);
                    fragment.getStartNumberViewModel().setConsent(true);
                    MainViewModel mainViewModel = fragment.getMainViewModel();
                    Participant participant = linked.participant;
                    Objects.requireNonNull(mainViewModel);
                    Intrinsics.checkNotNullParameter(participant, "participant");
                    // requireNonNull above guarantees mainViewModel is set before the participant
                    // is pushed into its follow-participant stream.
                    mainViewModel.getMutableFollowParticipantEvents().setValue(participant);
                    return;
                } else if (startNumberState instanceof ProfileStartNumberViewModel.StartNumberState.Unlinked) {
                    fragment.getBinding().title.setText(R.string.profile_setup_start_number_not_validated_title);
                    ((TextView) fragment.getBinding().startNumberLayout.description).setText(R.string.profile_setup_start_number_not_validated_description);
                    ImageView imageView = fragment.getBinding().startNumberLayout.backgroundIcon;
                    imageView.setImageResource(R.drawable.ic_question_circle);
                    imageView.setImageTintList(ThemeColors.instance.getWarningTint());
                    imageView.setVisibility(0);
                    // Unlinked grants consent like Linked, but shows the question icon with the
                    // warning tint and does not publish a participant.
                    fragment.getStartNumberViewModel().setConsent(true);
                    return;
                } else if (startNumberState instanceof ProfileStartNumberViewModel.StartNumberState.Invalid) {
                    int code = ((ProfileStartNumberViewModel.StartNumberState.Invalid) startNumberState).code;
                    // 409 shows the already-claimed texts and 422 shows the invalid texts. Any
                    // other code skips both and only reaches setConsent(false), leaving the title
                    // and description as they were.
                    if (code != 409) {
                        if (code == 422) {
                            fragment.getBinding().title.setText(R.string.profile_setup_start_number_invalid_title);
                            ((TextView) fragment.getBinding().startNumberLayout.description).setText(R.string.profile_start_number_description);
                            View view = fragment.getBinding().startNumberLayout.statusIcon;
                            Intrinsics.checkNotNullExpressionValue(view, "binding.startNumberLayout.statusIcon");
                            view.setVisibility(8);
                            // Both handled codes call requestSubmit right after the message is
                            // set.
                            fragment.getStartNumberViewModel().requestSubmit();
                        }
                    } else {
                        fragment.getBinding().title.setText(R.string.profile_setup_start_number_already_claimed_title);
                        ((TextView) fragment.getBinding().startNumberLayout.description).setText(R.string.profile_setup_start_number_already_claimed_description);
                        View view = fragment.getBinding().startNumberLayout.statusIcon;
                        Intrinsics.checkNotNullExpressionValue(view, "binding.startNumberLayout.statusIcon");
                        view.setVisibility(8);
                        fragment.getStartNumberViewModel().requestSubmit();
                    }
                    // This applies to every Invalid code, including codes not handled above.
                    fragment.getStartNumberViewModel().setConsent(false);
                    return;
                } else if (startNumberState instanceof ProfileStartNumberViewModel.StartNumberState.Idle) {
                    // Idle resets the title and description and revokes consent, but leaves both
                    // icons as they were.
                    fragment.getBinding().title.setText(R.string.profile_start_number_unlinked_title);
                    ((TextView) fragment.getBinding().startNumberLayout.description).setText(R.string.profile_start_number_description);
                    fragment.getStartNumberViewModel().setConsent(false);
                    return;
                } else {
                    return;
                }
            }
        }
    }

    /**
     * The fragment comes first and the type second, matching StartNumberButtonObserver.
     */
    public StartNumberStateObserver(ProfileStartNumberBottomSheetFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
