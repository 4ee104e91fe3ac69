/*
 * Reacts to values observed by the profile screen, with the int passed at construction picking the
 * reaction; none of the branches read the observed value. Types 0 and 1 navigate from the
 * fragment's entry point to find participants and settings, and any value above 4 or below 0 goes
 * to edit profile. Type 2 may open a newsletter sheet once per event, and 3 starts registration
 * through the login launcher. Type 4 shows a logout confirmation dialog whose yes button runs
 * LogoutConfirmListener.
 */
package app.profile;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import app.auth3.IdSelection;
import app.extensions.ExtensionsKt;
import app.prefs.AppPreferences;
import app.event2.ThemeColors;
import eventui.EventAlertDialogBuilder;
import nu.veldezo.event_core.data.model.EventSettings;
import nu.veldezo.event_core.data.model.Profile;
import nu.veldezo.event_core.feature.profile.ProfileFragment;
import nu.veldezo.lechampion.R;
import nu.veldezo.sportid.register.RegisterActivity;

public final class ProfileActionObserver implements Observer {

    public final int type;
    public final ProfileFragment fragment;

    public ProfileActionObserver(ProfileFragment profileFragment, int i) {
        this.type = i;
        this.fragment = profileFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                ProfileFragment profileFragment = this.fragment;
                app.navigation.NavigationKt.navigateSafe(R.id.action_profile_to_findParticipantsFragment, profileFragment.getEntryPoint());
                return;
            case 1:
                ProfileFragment profileFragment2 = this.fragment;
                app.navigation.NavigationKt.navigateSafe(R.id.action_profile_to_settingsFragment, profileFragment2.getEntryPoint());
                return;
            case 2:
                ProfileFragment profileFragment3 = this.fragment;
                Profile profile = profileFragment3.getViewModel().getProfileState().getValue();
                // Takes a mutable copy of the stored asked ids so the current event id can be
                // appended. The second read on the next line is used only for the contains check.
                List askedIds = kotlin.collections.CollectionsKt.toMutableList(AppPreferences.getNewsletterAskedIds());
                List newsletterAskedIds = AppPreferences.getNewsletterAskedIds();
                ThemeColors themeColors = ThemeColors.INSTANCE;
                EventSettings eventSettings;
                // Ask once per event, and only when the profile has not opted in yet
                if (!newsletterAskedIds.contains(themeColors.eventId()) && !(profile == null || (eventSettings = profile.eventSettings) == null || eventSettings.getNewsletter())) {
                    ((ArrayList) askedIds).add(themeColors.eventId());
                    // Writes the list back under newsletter_asked as one string joined with ';'
                    // and no element limit (-1). For example, stored ids a and b plus current
                    // event c become "a;b;c". The write happens before navigating, so a later
                    // emission for the same event finds its id and skips the sheet.
                    SharedPreferences sharedPreferences = AppPreferences.defaultPreferences;
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    ExtensionsKt.putPreference(edit, new kotlin.Pair<>("newsletter_asked", kotlin.collections.CollectionsKt.joinToString(askedIds, ";", "", "", -1, "...", null)));
                    edit.apply();
                    app.navigation.NavigationKt.navigateSafe(R.id.action_profile_to_newsletterBottomSheetFragment, profileFragment3.getEntryPoint());
                    return;
                }
                // Reached when the event was already asked, the profile or its event settings are
                // null, or the newsletter is already on; nothing is stored or shown then.
                return;
            case 3:
                ProfileFragment profileFragment4 = this.fragment;
                androidx.activity.result.ActivityResultLauncher<Intent> launcher = profileFragment4.getLoginLauncher();
                androidx.fragment.app.FragmentActivity activity = profileFragment4.requireActivity();
                int color = ThemeColors.INSTANCE.primaryColor();
                // The customization carries the theme's primary color and an enter and exit
                // animation pair. It is passed to RegisterActivity under extra_customization,
                // together with extra_uses_poe_editor set to true.
                IdSelection customization = new IdSelection(Integer.valueOf(color), new int[]{R.anim.activity_bounce_enter, R.anim.activity_bounce_exit});
                Intent intent = new Intent(activity, RegisterActivity.class);
                intent.putExtra("extra_uses_poe_editor", true);
                intent.putExtra("extra_customization", customization);
                // The activity's result comes back through the fragment's login launcher, not
                // through this observer.
                launcher.launch(intent);
                return;
            case 4:
                // Typed as Fragment because only requireContext is needed to build the dialog; the
                // ProfileFragment field itself is handed to the confirm listener.
                Fragment fragment = this.fragment;
                EventAlertDialogBuilder eventAlertDialogBuilder = new EventAlertDialogBuilder(fragment.requireContext());
                eventAlertDialogBuilder.setIcon(R.drawable.ic_logout, ThemeColors.INSTANCE.primaryColor());
                eventAlertDialogBuilder.setTitle(R.string.profile_logout_dialog_title);
                eventAlertDialogBuilder.setMessage(R.string.profile_logout_dialog_message);
                // Only the fourth button gets a click listener. The third button, labelled no, is
                // given text only.
                eventAlertDialogBuilder.setFourthButton(R.string.general_yes, new LogoutConfirmListener(this.fragment));
                eventAlertDialogBuilder.setThirdButtonText(R.string.general_no);
                eventAlertDialogBuilder.show();
                return;
            default:
                ProfileFragment profileFragment5 = this.fragment;
                app.navigation.NavigationKt.navigateSafe(R.id.action_profile_to_editProfile, profileFragment5.getEntryPoint());
                return;
        }
    }
}
