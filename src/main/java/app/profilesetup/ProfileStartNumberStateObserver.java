/*
 * Drives the start-number setup page from two streams picked by kind. Kind 0 gets the typed start
 * number, shrinks its text for long numbers, hides the status icon and sets connected to false, so
 * any edit drops earlier link state. Any other kind gets a StartNumberState and, for each subtype,
 * sets the title, description, status icon and connected flag. Unavailable restores the numbered
 * default title, Linked shows race details with a check icon, Unlinked shows a question icon,
 * Invalid splits on codes 409 and 422, and Idle shows the unlinked title.
 */
package app.profilesetup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.Observer;

import java.util.Arrays;

import nu.veldezo.event_core.data.model.Race;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupStartNumberFragment;
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberViewModel;
import nu.veldezo.lechampion.R;

import app.event2.ThemeColors;

public final class ProfileStartNumberStateObserver implements Observer<Object> {
    public final int kind;
    public final ProfileSetupStartNumberFragment fragment;

    @Override
    public final void onChanged(Object it) {
        switch (kind) {
            case 0:
                {
                    String startNumber = (String) it;
                    // Shrink the text for start numbers longer than four characters
                    int extraLength = startNumber.length() - 4;
                    // Each character past four takes 10 off 80: "123456" is two over and gives 60,
                    // and four or fewer characters stay at 80 (scaled pixels).
                    float textSize = extraLength > 0 ? 80.0F - extraLength * 10 : 80.0F;
                    ((AppCompatEditText) fragment.getBinding().startNumberLayout.startNumberInput).setTextSize(textSize);
                    View statusIcon = fragment.getBinding().startNumberLayout.statusIcon;
                    statusIcon.setVisibility(8);
                    // Editing the number sets connected to false and hides the icon, whatever
                    // state came before.
                    fragment.getViewModel().setConnected(false);
                    return;
                }
            default:
                {
                    // The subtypes are tested in order; a null state or a subtype none of the
                    // checks match leaves the screen unchanged.
                    ProfileStartNumberViewModel.StartNumberState state = (ProfileStartNumberViewModel.StartNumberState) it;
                    if (state instanceof ProfileStartNumberViewModel.StartNumberState.Unavailable) {
                        TextView title = fragment.getBinding().title;
                        Object[] args = new Object[2];
                        Integer page = fragment.getSetupViewModel().getPageNumberData().getValue();
                        // A null page number counts as 0 and one is added for display: stored page
                        // 2 gives "3. <title>", and null gives "1. <title>".
                        args[0] = (page == null ? Integer.valueOf(0) : page).intValue() + 1;
                        args[1] = fragment.getString(R.string.profile_setup_start_number_title);
                        String text = String.format("%d. %s", Arrays.copyOf(args, 2));
                        title.setText(text);
                        ((TextView) fragment.getBinding().startNumberLayout.description).setText(R.string.profile_setup_start_number_description);
                        View statusIcon = fragment.getBinding().startNumberLayout.statusIcon;
                        statusIcon.setVisibility(8);
                        fragment.getViewModel().setConnected(false);
                    } else if (state instanceof ProfileStartNumberViewModel.StartNumberState.Linked) {
                        fragment.getBinding().title.setText(R.string.profile_setup_start_number_connected_title);
                        TextView description = (TextView) fragment.getBinding().startNumberLayout.description;
                        Object[] args = new Object[2];
                        Race race = ((ProfileStartNumberViewModel.StartNumberState.Linked) state).participant.race;
                        String empty = "";
                        String raceName;
                        // The name is read only when the race is non-null; a null race or a null
                        // name both become an empty string.
                        if (race == null || (raceName = race.name) == null) {
                            raceName = "";
                        }
                        args[0] = raceName;
                        // Name first, then distance, fill the connected-description format.
                        args[1] = race != null ? race.distance : empty;
                        description.setText(fragment.getString(R.string.profile_setup_start_number_connected_description, args));
                        ImageView statusIcon = (ImageView) fragment.getBinding().startNumberLayout.statusIcon;
                        statusIcon.setImageResource(R.drawable.ic_check_circle);
                        // The check icon is tinted with the theme's success color; Unlinked below
                        // uses the question icon with the warning color.
                        statusIcon.setImageTintList(ThemeColors.INSTANCE.getSuccessColor());
                        statusIcon.setVisibility(0);
                        fragment.getViewModel().setConnected(true);
                    } else if (state instanceof ProfileStartNumberViewModel.StartNumberState.Unlinked) {
                        fragment.getBinding().title.setText(R.string.profile_setup_start_number_not_validated_title);
                        ((TextView) fragment.getBinding().startNumberLayout.description).setText(R.string.profile_setup_start_number_not_validated_description);
                        ImageView statusIcon = (ImageView) fragment.getBinding().startNumberLayout.statusIcon;
                        statusIcon.setImageResource(R.drawable.ic_question_circle);
                        statusIcon.setImageTintList(ThemeColors.INSTANCE.getWarningColor());
                        statusIcon.setVisibility(0);
                        // Unlinked, like Linked, sets connected to true; only the texts and icon
                        // differ.
                        fragment.getViewModel().setConnected(true);
                    } else if (state instanceof ProfileStartNumberViewModel.StartNumberState.Invalid) {
                        int code = ((ProfileStartNumberViewModel.StartNumberState.Invalid) state).code;
                        // 409 shows the already-claimed texts and 422 the invalid texts; both hide
                        // the icon and reset the view model. Any other code changes no text and
                        // skips the reset.
                        if (code != 409) {
                            if (code == 422) {
                                fragment.getBinding().title.setText(R.string.profile_setup_start_number_invalid_title);
                                ((TextView) fragment.getBinding().startNumberLayout.description).setText(R.string.profile_start_number_description);
                                View statusIcon = fragment.getBinding().startNumberLayout.statusIcon;
                                statusIcon.setVisibility(8);
                                fragment.getViewModel().reset();
                            }
                        } else {
                            fragment.getBinding().title.setText(R.string.profile_setup_start_number_already_claimed_title);
                            ((TextView) fragment.getBinding().startNumberLayout.description)
                                    .setText(R.string.profile_setup_start_number_already_claimed_description);
                            View statusIcon = fragment.getBinding().startNumberLayout.statusIcon;
                            statusIcon.setVisibility(8);
                            fragment.getViewModel().reset();
                        }
                        // Runs for every Invalid code, including codes that neither branch above
                        // matches.
                        fragment.getViewModel().setConnected(false);
                    } else if (state instanceof ProfileStartNumberViewModel.StartNumberState.Idle) {
                        // Idle changes the texts and flag but leaves the status icon as it was,
                        // unlike the other branches.
                        fragment.getBinding().title.setText(R.string.profile_start_number_unlinked_title);
                        ((TextView) fragment.getBinding().startNumberLayout.description).setText(R.string.profile_start_number_description);
                        fragment.getViewModel().setConnected(false);
                    }
                    return;
                }
        }
    }

    public ProfileStartNumberStateObserver(ProfileSetupStartNumberFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
