/*
 * Routes clicks from many screens through one View.OnClickListener. Each instance pairs a target
 * object with an action number fixed at construction, and onClick switches on that number, casts
 * the target to the type that branch expects, and runs that screen's behaviour. The behaviours
 * fall into a few kinds: launching a coroutine in a view model's scope, navigating or going back
 * through a NavController, showing a confirmation dialog, sharing a participant deep link, and
 * checking an edit-profile field before saving it. The action and target pair is the only state,
 * and each click reads it without changing it.
 */
package app.clicks;

import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import app.flow.Flows;

import app.ActionGlobalEventsFilterMapFragment;
import app.analytics.AnalyticsEvent;
import app.analytics.EventParams;
import app.event.EntityRef;
import app.eventfilter.EventFilterConfirmCoroutine;
import app.extensions.ExtensionsKt;
import app.profile.update.UpdateCountryCoroutine;
import app.profile.update.UpdateDateOfBirthCoroutine;
import app.profile.update.UpdateEmailCoroutine;
import app.profilesetup.ProfileDialogClickListener;
import app.ui.events.EventButtonHolder;

import app.country.Country;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import eventui.EventAlertDialogBuilder;
import eventui.SlowSmoothScroller;


import helpers.DeepLinkSharer;

import app.event2.ThemeColors;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.Profile;
import nu.veldezo.event_core.feature.email_validation.EmailValidationFragment;
import nu.veldezo.event_core.feature.email_validation.EmailValidationViewModel;
import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapFragment;
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterBottomSheetFragment;
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterViewModel;
import nu.veldezo.event_core.feature.events_overview.EventsOverviewFragment;
import nu.veldezo.event_core.feature.events_search.SearchEventsFragment;
import nu.veldezo.event_core.feature.explore.ExploreFragment;
import nu.veldezo.event_core.feature.main.MainViewModel;
import nu.veldezo.event_core.feature.newsletter.NewsletterBottomSheetFragment;
import nu.veldezo.event_core.feature.newsletter.NewsletterViewModel;
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel;
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment;
import nu.veldezo.event_core.feature.profile.AnonymousProfileFragment;
import nu.veldezo.event_core.feature.profile.qr.ProfileQrBottomSheetFragment;
import nu.veldezo.event_core.feature.profile.qr.ProfileQrViewModel;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageViewModel;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupStartNumberFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupViewModel;
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberBottomSheetFragment;
import nu.veldezo.event_core.feature.qr.ScanQrFragment;
import nu.veldezo.event_core.feature.ranking.filter.RankingFilterFragment;
import nu.veldezo.event_core.feature.saved_events.SavedEventsFragment;
import nu.veldezo.event_core.feature.settings.appearance.SettingsAppearanceFragment;
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileFragment;
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel;
import nu.veldezo.event_core.feature.settings.editprofile.country.SettingsEditProfileCountryFragment;
import nu.veldezo.event_core.feature.settings.editprofile.dateofbirth.SettingsEditProfileDateOfBirthFragment;
import nu.veldezo.event_core.feature.settings.editprofile.email.SettingsEditProfileEmailFragment;
import nu.veldezo.event_core.feature.settings.editprofile.name.SettingsEditProfileNameFragment;
import nu.veldezo.event_core.feature.settings.editprofile.password.SettingsEditProfilePasswordFragment;
import nu.veldezo.lechampion.R;



import app.savedevents.ActionSavedEventsToFilterMap;


/**
 * Both fields are final, so an instance's behaviour is fixed once it is built. A target of the
 * wrong type shows up only at click time, as a ClassCastException from the cast in the chosen
 * branch.
 */
public final class ClickHandler implements View.OnClickListener {
  /**
   * Selects the branch in onClick. A value with no case of its own, such as 3, 4 or 10, goes to
   * the default branch.
   */
  public final int action;
  /**
   * The object the chosen branch casts and acts on. Its required type depends on action, so the
   * two must be set together to match one case.
   */
  public final Object target;

  /**
   * The target comes first and the action second. Nothing is checked here, so a null target is
   * caught only when clicked, where Intrinsics.checkNotNullParameter throws a
   * NullPointerException.
   */
  public ClickHandler(Object target,  int action) {
    this.action = action;
    this.target = target;
  }

  /**
   * The clicked view v is never read. Each branch works only from target and action and returns
   * right after its one effect.
   */
  @Override
  public final void onClick(View v) {
    // The action index selects which screen's click behaviour runs on the target.
    switch(action) {
      case 0: {
        // Resends the validation email: the address comes from the fragment's arguments, not from
        // any view state.
        EmailValidationFragment this$0 = (EmailValidationFragment) this.target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        EmailValidationViewModel vm = this$0.getViewModel();
        String email = EmailValidationArgs.fromBundle(this$0.requireArguments()).getEmail();
        vm.getClass();
        Intrinsics.checkNotNullParameter(email, "email");
        // The coroutine runs in the view model's scope, so it is tied to the view model's lifetime
        // rather than the fragment's. EmptyCoroutineContext adds nothing to that scope's context,
        // and CoroutineStart.DEFAULT schedules the coroutine at once.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(vm), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ResendEmailCoroutine(vm, email, null));
        return;
      }
      case 1: {
        EventsFilterMapFragment this$0 = (EventsFilterMapFragment) this.target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Opens the event filter from the map screen, using the fragment's NavController, which is
        // looked up when the click happens.
        app.navigation.NavigationKt.navigateSafe(R.id.action_eventsFilterMapFragment_to_eventFilterFragment, NavHostFragment.findNavController(this$0));
        return;
      }
      case 2: {
        EventFilterBottomSheetFragment this$0 = (EventFilterBottomSheetFragment) this.target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        EventFilterViewModel vm2 = this$0.getViewModel();
        // Confirms the chosen filters by launching EventFilterConfirmCoroutine in the filter view
        // model's scope; the work is not tied to the sheet.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(vm2), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new EventFilterConfirmCoroutine(vm2, null));
        return;
      }
      case 5: {
        EventsOverviewFragment this$0 = (EventsOverviewFragment) this.target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Sends a navigation action to the events filter map through Flows.send. The null and -1L
        // arguments are the same ones the saved-events button passes in case 22.
        Flows.send(this$0.getNavController(), new ActionGlobalEventsFilterMapFragment(null, -1L));
        return;
      }
      case 6: {
        EventButtonHolder this$0 = (EventButtonHolder) this.target;
        EventButtonHolder.Companion companion3 = EventButtonHolder.Companion;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The holder only forwards the click; what the click does is decided by whoever supplied
        // onEventClick.
        this$0.getOnEventClick().invoke();
        return;
      }
      case 7: {
        SearchEventsFragment this$0 = (SearchEventsFragment) this.target;

        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Scrolls the results list back to the top with the slower scroller. Position 0 is the
        // first item.
        SlowSmoothScroller scroller = new SlowSmoothScroller(this$0.requireContext());
        scroller.setTargetPosition(0);
        RecyclerView.LayoutManager layoutManager = this$0.getBinding().recycler.getLayoutManager();
        // With no layout manager attached, the click does nothing, because startSmoothScroll is
        // called on the layout manager.
        if (layoutManager != null) {
          layoutManager.startSmoothScroll(scroller);
        }
        return;
      }
      case 8: {
        ExploreFragment this$0 = (ExploreFragment) this.target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Opens favourites from explore through navigateSafe, using the controller the fragment
        // exposes.
        app.navigation.NavigationKt.navigateSafe(R.id.action_explore_to_favoritesFragment, this$0.getNavController());
        return;
      }
      case 9: {
        NewsletterBottomSheetFragment this$0 = (NewsletterBottomSheetFragment) this.target;

        Intrinsics.checkNotNullParameter(this$0, "this$0");
        NewsletterViewModel vm3 = this$0.getViewModel();
        // Subscribing is left wholly to the view model. This handler neither reads its result nor
        // closes the sheet.
        vm3.subscribeToNewsletter();
        return;
      }
      case 11: {
        ParticipantDetailBottomSheetFragment this$0 = (ParticipantDetailBottomSheetFragment) this.target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ParticipantDetailViewModel vm4 = this$0.getViewModel();

        // The participant id from the arguments is used for both the analytics event and the deep
        // link, so the tracked share and the shared profile name the same participant. Tracking
        // runs first.
        long participantId = this$0.getArgs().participantId;
        vm4.analytics.getTracker().track(new AnalyticsEvent(
                "participant_detail_click_share_profile",
                new EventParams.ParticipantParams(participantId)
        ));

        EntityRef.ParticipantRef ref = new EntityRef.ParticipantRef(this$0.getArgs().participantId);
        // Shares the link through the hosting activity, which requireActivity demands is attached.
        DeepLinkSharer.shareDeepLink(this$0.requireActivity(), ref);

        return;
      }
      case 12: {
        SearchParticipantsFragment this$0 = (SearchParticipantsFragment) this.target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Goes back one step through the fragment's navigator.
        this$0.getNavigator().navigateUp();
        return;
      }
      case 13: {
        AnonymousProfileFragment this$0 = (AnonymousProfileFragment) this.target;

        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The view model decides what creating an account involves; this branch only reports the
        // click.
        this$0.getViewModel().onCreateAccountClick();
        return;
      }
      case 14: {
        ProfileQrBottomSheetFragment this$0 = (ProfileQrBottomSheetFragment) this.target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        MainViewModel mainVm = this$0.getMainViewModel();
        // Reads the current profile from the main view model. LiveData.getValue returns null until
        // a value has been set.
        Profile profile = mainVm.profileLiveData.getValue();

        // With no profile, or a profile with no participant, the click does nothing: no event is
        // tracked and nothing is shared.
        if (profile != null) {
          Participant participant = profile.participant;
          if (participant != null) {
            ProfileQrViewModel vm5 = this$0.getProfileQrViewModel();
            long participantId2 = participant.id;

            // The share is tracked before it happens, with the same participant id that goes into
            // the link.
            vm5.getQrRepository().getSender().track(new AnalyticsEvent(
                    "show_qr_click_share_profile",
                    new EventParams.ParticipantParams(participantId2)
            ));

            EntityRef.ParticipantRef ref2 = new EntityRef.ParticipantRef(participant.id);
            DeepLinkSharer.shareDeepLink(this$0.requireActivity(), ref2);
          }
        }
        return;
      }
      case 15: {
        ProfileSetupFragment this$0 = (ProfileSetupFragment) this.target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Opens the start number info sheet from profile setup.
        app.navigation.NavigationKt.navigateSafe(R.id.action_profileSetupFragment_to_startNumberInfoBottomSheetFragment, NavHostFragment.findNavController(this$0));
        return;
      }
      case 16: {
        ProfileSetupGpsFragment this$0 = (ProfileSetupGpsFragment) this.target;
        ProfileSetupGpsFragment.Companion companion5 = ProfileSetupGpsFragment.Companion;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ProfileSetupViewModel vm6 = this$0.getFeedbackSheetViewModel();
        // connect is told whether this is the last setup page. The start number page in case 18
        // does the same with its own setup view model.
        vm6.connect(this$0.isLastPage());
        return;
      }
      case 17: {
        ProfileSetupImageFragment this$0 = (ProfileSetupImageFragment) this.target;
        ProfileSetupImageFragment.Companion companion6 = ProfileSetupImageFragment.Companion;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ProfileSetupImageViewModel vm7 = this$0.getViewModel();

        // With no avatar the picker opens; with one the avatar is removed instead, so one
        // button serves both actions.
        if (vm7.getSelectedImage().getValue() == null) {
          this$0.getPhotoDialog().show();
        } else {
          vm7.getSelectedImage().setValue(null);
        }
        return;
      }
      case 18: {
        ProfileSetupStartNumberFragment this$0 = (ProfileSetupStartNumberFragment) this.target;
        ProfileSetupStartNumberFragment.Companion companion7 = ProfileSetupStartNumberFragment.Companion;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getSetupViewModel().connect(this$0.isLastPage());
        return;
      }
      case 19: {
        ProfileStartNumberBottomSheetFragment this$0 = (ProfileStartNumberBottomSheetFragment) this.target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        // Asks before disconnecting the start number. Yes runs ProfileDialogClickListener with
        // action 1 on this fragment; No gets its text but no listener here.
        EventAlertDialogBuilder dialog = new EventAlertDialogBuilder(this$0.requireContext());

        ThemeColors themeColors = ThemeColors.INSTANCE;
        // The icon is tinted with the theme's accent colour. The ranking reset dialog in case 21
        // passes null here instead.
        dialog.setIcon(R.drawable.ic_link_broken, themeColors.accentColor());

        dialog.setMessage(R.string.profile_start_number_disconnect_dialog_title);
        dialog.setTitle(R.string.profile_start_number_disconnect_dialog_message);
        dialog.setFourthButton(R.string.general_yes, new ProfileDialogClickListener(this$0, 1));
        dialog.setThirdButtonText(R.string.general_no);
        dialog.show();

        return;
      }
      case 20: {
        ScanQrFragment this$0 = (ScanQrFragment) this.target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Starts continuous decoding on the scanner view, which hands its results to
        // QrScanCallback built around this fragment.
        this$0.getBinding().scanner.decodeContinuous(new app.scanqr.QrScanCallback(this$0));
        return;
      }
      case 21: {
        RankingFilterFragment this$0 = (RankingFilterFragment) this.target;

        Intrinsics.checkNotNullParameter(this$0, "this$0");

        // Asks before resetting the ranking filters. It is built like the start number dialog.
        EventAlertDialogBuilder dialog2 = new EventAlertDialogBuilder(this$0.requireContext());
        dialog2.setIcon(R.drawable.ic_reset, null);
        dialog2.setMessage(R.string.ranking_filters_reset_title);
        dialog2.setTitle(R.string.ranking_filters_reset_message);
        // OK runs ProfileDialogClickListener with action 2 rather than 1, so that listener's
        // action number selects which confirmation runs.
        dialog2.setFourthButton(R.string.general_ok, new ProfileDialogClickListener(this$0, 2));
        dialog2.setThirdButtonText(R.string.general_cancel);
        dialog2.show();

        return;
      }
      case 22: {
        SavedEventsFragment this$0 = (SavedEventsFragment) this.target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The NavController is taken from the host helper's value each time the button is clicked.
        NavController hostState = this$0.getHostHelper().getValue();
        Flows.send(hostState, new ActionSavedEventsToFilterMap(null, -1L));
        return;
      }
      case 23: {
        SettingsAppearanceFragment this$0 = (SettingsAppearanceFragment) this.target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Pops one destination off this fragment's back stack. Cases 28 and default do the same.
        NavHostFragment.findNavController(this$0).navigateUp();
        return;
      }
      case 24: {
        SettingsEditProfileFragment this$0 = (SettingsEditProfileFragment) this.target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Goes back through the controller the fragment exposes, rather than looking one up as
        // case 23 does.
        this$0.getNavController().navigateUp();
        return;
      }
      case 25: {
        SettingsEditProfileCountryFragment this$0 = (SettingsEditProfileCountryFragment) this.target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The country page requires a choice. With none, the required error is shown and nothing
        // is posted. With one, 0 is written in place of a string id to clear any earlier error,
        // and postProfile sends the update.
        SettingsEditProfileViewModel vm8 = this$0.getViewModel();

        boolean valid = true;

        if (vm8.getCountry().getValue() == null) {
          valid = false;
          vm8.getErrorMessage().setValue(R.string.settings_edit_profile_country_required);
        } else {
          vm8.getErrorMessage().setValue(0);
        }

        if (valid) {
          SettingsEditProfileViewModel updateVm = vm8;
          updateVm.postProfile();
        }

        return;
      }
      case 26: {
        SettingsEditProfileDateOfBirthFragment this$0 = (SettingsEditProfileDateOfBirthFragment) this.target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Follows the same rule as the country page, applied to date of birth: null shows the
        // required error, and any value clears it and posts.
        SettingsEditProfileViewModel vm9 = this$0.getViewModel();

        boolean valid3 = true;

        if (vm9.getDateOfBirth().getValue() == null) {
          valid3 = false;
          vm9.getErrorMessage().setValue(R.string.register_date_of_birth_error_required);
        } else {
          vm9.getErrorMessage().setValue(0);
        }

        if (valid3) {
          SettingsEditProfileViewModel updatePage = vm9;
          updatePage.postProfile();
        }

        return;
      }
      case 27: {
        SettingsEditProfileEmailFragment this$0 = (SettingsEditProfileEmailFragment) this.target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        SettingsEditProfileViewModel vm10 = this$0.getViewModel();

        boolean valid5 = true;

        // The email is checked in two steps: a null or empty value gives the required error, and
        // otherwise the whole value must match Patterns.EMAIL_ADDRESS. For example, an empty field
        // shows required, "abc" shows invalid, and only a full match clears the error with 0 and
        // reaches saveEmail.
        String emailValue = vm10.getEmail().getValue();
        if (emailValue == null || emailValue.length() == 0) {
          valid5 = false;
          vm10.getErrorMessage().setValue(R.string.register_email_error_required);
        } else {
          // The value is read again from the live data. The null check below guards that second
          // read, and a null leaves matches false.
          String emailCheck = vm10.getEmail().getValue();
          boolean matches = false;
          if (emailCheck != null) {
            Matcher matcher = Patterns.EMAIL_ADDRESS.matcher(emailCheck);
            matches = matcher.matches();
          }

          if (matches) {
            vm10.getErrorMessage().setValue(0);
          } else {
            valid5 = false;
            vm10.getErrorMessage().setValue(R.string.register_email_error_invalid);
          }
        }

        if (valid5) {
          SettingsEditProfileViewModel resetEmailVm = vm10;
          // saveEmail receives the value from the first read, which has passed both checks.
          resetEmailVm.saveEmail(emailValue);
        }

        return;
      }
      case 28: {
        SettingsEditProfileNameFragment this$0 = (SettingsEditProfileNameFragment) this.target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        NavHostFragment.findNavController(this$0).navigateUp();
        return;
      }
      default: {
        // Every action without its own case lands here, so the target must then be a
        // SettingsEditProfilePasswordFragment or the cast throws.
        SettingsEditProfilePasswordFragment this$0 = (SettingsEditProfilePasswordFragment) this.target;

        Intrinsics.checkNotNullParameter(this$0, "this$0");

        NavHostFragment.findNavController(this$0).navigateUp();
        return;
      }
    }
  }
}
