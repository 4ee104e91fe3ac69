/*
 * Applies observed values to the profile host fragment, with the int given at construction
 * choosing the reaction. Type 0 reads a Boolean to show or hide the loading overlay, and 3 reads a
 * nullable Profile to swap the child screen. The other types ignore the value. Type 1 moves to the
 * start-number sheet through Flows.moveFocus, 2 goes to profile setup, and 5 to the QR sheet. Type
 * 4 launches the login activity through the settings launcher, and any other value goes to
 * favorites.
 */
package app.profile;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import app.auth3.IdSelection;
import app.flow.Flows;
import app.event2.ThemeColors;
import app.ui.binding.ProgressBinding;
import nu.veldezo.event_core.data.model.Profile;
import nu.veldezo.event_core.feature.profile.AnonymousProfileFragment;
import nu.veldezo.event_core.feature.profile.EventProfileFragment;
import nu.veldezo.event_core.feature.profile.GlobalProfileFragment;
import nu.veldezo.event_core.feature.profile.ProfileFragment;
import nu.veldezo.lechampion.R;
import nu.veldezo.sportid.login.LoginActivity;

public final class ProfileObserver implements Observer {

    public final int type;
    public final ProfileFragment fragment;

    public ProfileObserver(ProfileFragment profileFragment, int i) {
        this.type = i;
        this.fragment = profileFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                ProfileFragment profileFragment = this.fragment;
                Boolean bool = (Boolean) obj;
                View view = profileFragment.getBinding().loadingOverlay;
                // 0 is VISIBLE and 8 is GONE, so true shows the overlay and false removes it from
                // the layout.
                view.setVisibility(bool.booleanValue() ? 0 : 8);
                return;
            case 1:
                ProfileFragment profileFragment2 = this.fragment;
                // The action is built with null as its one argument and passed to Flows.moveFocus
                // with the entry point, unlike the navigateSafe calls elsewhere in this switch.
                Flows.moveFocus(profileFragment2.getEntryPoint(), new ActionProfileToStartNumberSheet(null));
                return;
            case 2:
                ProfileFragment profileFragment3 = this.fragment;
                app.navigation.NavigationKt.navigateSafe(R.id.action_global_profileSetupFragment, profileFragment3.getEntryPoint());
                return;
            case 3:
                Fragment fragment = this.fragment;
                Profile profile = (Profile) obj;
                // No profile shows the anonymous screen, otherwise the event or global variant
                Fragment childFragment = profile == null ? new AnonymousProfileFragment() : ThemeColors.INSTANCE.isEventApp() ? new EventProfileFragment() : new GlobalProfileFragment();
                // The child fragment manager replaces whatever is in fragmentContainer. Every
                // emission builds a new instance, so the child screen is recreated even when its
                // kind is unchanged.
                FragmentManager manager = fragment.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                // The four animators cover enter, exit, pop enter and pop exit, in the order
                // setCustomAnimations expects.
                transaction.setCustomAnimations(R.animator.nav_default_enter_anim, R.animator.nav_default_exit_anim, R.animator.nav_default_pop_enter_anim, R.animator.nav_default_pop_exit_anim);
                transaction.replace(R.id.fragmentContainer, childFragment);
                // commit schedules the transaction to run later on the main thread rather than
                // running it at once.
                transaction.commit();
                return;
            case 4:
                ProfileFragment profileFragment4 = this.fragment;
                androidx.activity.result.ActivityResultLauncher<Intent> launcher = profileFragment4.getSettingsLauncher();
                androidx.fragment.app.FragmentActivity activity = profileFragment4.requireActivity();
                int color = ThemeColors.INSTANCE.primaryColor();
                // This is the same customization as the registration launch in
                // ProfileActionObserver. Here the intent targets LoginActivity, omits
                // extra_uses_poe_editor, and goes through the settings launcher instead of the
                // login launcher.
                IdSelection customization = new IdSelection(Integer.valueOf(color), new int[]{R.anim.activity_bounce_enter, R.anim.activity_bounce_exit});
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("extra_customization", customization);
                launcher.launch(intent);
                return;
            case 5:
                ProfileFragment profileFragment5 = this.fragment;
                app.navigation.NavigationKt.navigateSafe(R.id.action_profile_to_profileQrBottomSheetFragment, profileFragment5.getEntryPoint());
                return;
            default:
                ProfileFragment profileFragment6 = this.fragment;
                app.navigation.NavigationKt.navigateSafe(R.id.action_profile_to_favoritesFragment, profileFragment6.getEntryPoint());
                return;
        }
    }
}
