/*
 * Routes one click callback to one of many screen actions, chosen by an integer action code, so a
 * single listener class serves many fragments, a view model and a view holder. Each instance holds
 * an action code and a target object, both set once in the constructor. onClick casts the target
 * to the type that code expects, checks it is non-null, and then pops the back stack, navigates,
 * shows a dialog or popup menu, or calls into a view model. Codes 0 to 28 have their own cases,
 * and every other value falls to the default gender-save branch. Callers must pair each code with
 * a target of the matching type, or the cast throws ClassCastException only when the view is
 * clicked.
 */
package app.click;

import android.content.Context;
import android.os.IBinder;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.ActionGlobalParticipantDetailBottomSheetFragment;
import app.analytics.AnalyticsEvent;
import app.analytics.EventParams;
import app.event.racefinish.RaceFinishDialogFragmentArgs;
import app.extensions.ExtensionsKt;
import app.menu.MenuItemClickDispatcher;
import app.flow.Flows;
import app.profile.update.UpdateGenderCoroutine;
import app.ranking.viewholder.EmptyRankingViewHolder;
import app.time2.KeyboardUtils;
import app.ui.binding.ListItemBinding;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.Fragment;
import app.eventfilter.EventFilterConfirmCoroutineKt;

import com.google.android.material.switchmaterial.SwitchMaterial;

import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterViewModel;

import eventui.EventAlertDialogBuilder;
import eventui.SlowSmoothScroller;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

import java.util.Objects;

import nu.veldezo.event_core.data.model.AppAppearance;
import nu.veldezo.event_core.data.model.Event;
import nu.veldezo.event_core.data.model.EventSettings;
import nu.veldezo.event_core.feature.circuit_breaker.CircuitBreakerDialogFragment;
import nu.veldezo.event_core.feature.country_list.CountryListFragment;
import nu.veldezo.event_core.feature.email_validation.EmailValidationFragment;
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapFragment;
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterBottomSheetFragment;
import nu.veldezo.event_core.feature.events_search.SearchEventsFragment;
import nu.veldezo.event_core.feature.explore.ExploreFragment;
import nu.veldezo.event_core.feature.image_overlay.ImageOverlayFragment;
import nu.veldezo.event_core.feature.main.MainViewModel;
import nu.veldezo.event_core.feature.newsletter.NewsletterBottomSheetFragment;
import nu.veldezo.event_core.feature.newsletter.NewsletterViewModel;
import nu.veldezo.event_core.feature.notifications.NotificationsFragment;
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel;
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment;
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment;
import nu.veldezo.event_core.feature.pincode.FollowPinCodeFragment;
import nu.veldezo.event_core.feature.profile.qr.ProfileQrBottomSheetFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageViewModel;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupNotificationsFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupStartNumberFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupViewModel;
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberBottomSheetFragment;
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberViewModel;
import nu.veldezo.event_core.feature.race_finish.RaceFinishDialogFragment;
import nu.veldezo.event_core.feature.ranking.RankingInfoBottomSheetFragment;
import nu.veldezo.event_core.feature.settings.SettingsFragment;
import nu.veldezo.event_core.feature.settings.appearance.SettingsAppearanceFragment;
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel;
import nu.veldezo.event_core.feature.settings.editprofile.email.SettingsEditProfileEmailFragment;
import nu.veldezo.event_core.feature.settings.editprofile.gender.SettingsEditProfileGenderFragment;
import nu.veldezo.lechampion.R;

/**
 * A single OnClickListener whose behaviour depends on the pair of values given to the constructor,
 * so the same class can be set on many different buttons.
 */
public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick: 0 to 28 map to their own cases, and any other value,
     * negative ones included, runs the default gender branch.
     */
    public final int action;
    /**
     * Object the chosen branch acts on; its runtime type must match that branch's cast, for
     * example action 3 needs an EventDetailBottomSheetFragment and action 6 an
     * EventFilterViewModel.
     */
    public final Object target;

    /**
     * Runs exactly one branch per click and returns from inside it, so no case falls through into
     * the next.
     */
    @Override
    public final void onClick(View view) {
        int action = this.action;
        // Starts at 1 and is only cleared to 0 in the default branch when no gender is selected,
        // which then skips the save.
        int isValid = 1;
        switch (action) {
            case 0:
                {
                    CircuitBreakerDialogFragment fragment = (CircuitBreakerDialogFragment) this.target;
                    // Throws before any work if the target is null; every branch repeats this
                    // check on its own cast target.
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // The provider is built from the activity rather than the fragment, so this
                    // reaches the MainViewModel shared by the activity's fragments, and its
                    // refresh flags are passed to fireTrue.
                    ExtensionsKt.fireTrue(new ViewModelProvider(fragment.requireActivity()).get(MainViewModel.class).mutableRefreshFlags);
                    return;
                }
            case 1:
                {
                    CountryListFragment fragment = (CountryListFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Returns to the previous destination; the boolean result of popBackStack is
                    // ignored, so a click with nothing to pop does nothing visible.
                    NavHostFragment.findNavController(fragment).popBackStack();
                    return;
                }
            case 2:
                {
                    EmailValidationFragment fragment = (EmailValidationFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    NavHostFragment.findNavController(fragment).popBackStack();
                    return;
                }
            case 3:
                {
                    EventDetailBottomSheetFragment fragment = (EventDetailBottomSheetFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // The event is read from the view model's current value and may still be null,
                    // for example before loading finishes; in that case the click is silently
                    // ignored.
                    Event event = fragment.getViewModel().getEvent().getValue();
                    if (event != null) {
                        fragment.getMainViewModel().toggleFavourite(fragment.requireContext(), event);
                    }
                    return;
                }
            case 4:
                {
                    EventsFilterMapFragment fragment = (EventsFilterMapFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    NavHostFragment.findNavController(fragment).popBackStack();
                    return;
                }
            case 5:
                {
                    EventFilterBottomSheetFragment fragment = (EventFilterBottomSheetFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Builds a confirmation dialog; reset only runs inside the OK button's lambda,
                    // and the cancel button gets text but no listener, so cancelling leaves the
                    // filters unchanged.
                    EventAlertDialogBuilder builder = new EventAlertDialogBuilder(fragment.requireContext());
                    builder.setIcon(R.drawable.ic_reset, null);
                    builder.setTitle(R.string.ranking_filters_reset_title);
                    builder.setMessage(R.string.ranking_filters_reset_message);
                    builder.setFourthButton(R.string.general_ok, (dialog, which) -> fragment.getViewModel().reset());
                    builder.setThirdButtonText(R.string.general_cancel);
                    builder.show();
                    return;
                }
            case 6:
                {
                    EventFilterViewModel viewModel = (EventFilterViewModel) this.target;
                    EventFilterViewModel.Companion companion = EventFilterViewModel.Companion;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    // The confirm work runs in the view model's own coroutine scope, so onClick
                    // returns at once and the work is cancelled if that view model is cleared.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> EventFilterConfirmCoroutineKt.onConfirmClicked(viewModel, continuation));
                    return;
                }
            case 7:
                {
                    SearchEventsFragment fragment = (SearchEventsFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Pops first and hides the keyboard afterwards, using the back button's window
                    // token.
                    NavHostFragment.findNavController(fragment).popBackStack();
                    IBinder windowToken = fragment.getBinding().back.getWindowToken();
                    // Throws if the back button has no window token, which is the case when the
                    // view is not attached to a window.
                    Intrinsics.checkNotNullExpressionValue(windowToken, "binding.back.windowToken");
                    KeyboardUtils.hideKeyboard(fragment, windowToken);
                    return;
                }
            case 8:
                {
                    ExploreFragment fragment = (ExploreFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Logs the analytics event through the session store's tracker before
                    // navigating, so the event is recorded even if navigation does not happen.
                    fragment.getViewModel().getSessionStore().getTracker().log(new AnalyticsEvent("explore_click_notifications", new EventParams.IdAndNameParams()));
                    // Navigates through navigateSafe with the action id and the fragment's own
                    // NavController rather than calling navigate directly.
                    app.navigation.NavigationKt.navigateSafe(R.id.action_explore_to_notificationsFragment, fragment.getNavController());
                    return;
                }
            case 9:
                {
                    ImageOverlayFragment fragment = (ImageOverlayFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    NavHostFragment.findNavController(fragment).popBackStack();
                    return;
                }
            case 10:
                {
                    NewsletterBottomSheetFragment fragment = (NewsletterBottomSheetFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Unlike case 0, the provider is scoped to this bottom sheet, so the
                    // NewsletterViewModel obtained here belongs to the fragment.
                    new ViewModelProvider(fragment).get(NewsletterViewModel.class).subscribeToNewsletter();
                    return;
                }
            case 11:
                {
                    NotificationsFragment fragment = (NotificationsFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    NavHostFragment.findNavController(fragment).popBackStack();
                    return;
                }
            case 12:
                {
                    ParticipantDetailBottomSheetFragment fragment = (ParticipantDetailBottomSheetFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // The click only tells the participant detail view model that the user picked
                    // this participant; the view model decides what follows.
                    ParticipantDetailViewModel model = fragment.getViewModel();
                    model.onThisIsMeClicked();
                    return;
                }
            case 13:
                {
                    FindParticipantsFragment fragment = (FindParticipantsFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Opens participant search from the find screen through navigateSafe and the
                    // fragment's NavController.
                    app.navigation.NavigationKt.navigateSafe(R.id.action_findParticipantsFragment_to_searchParticipantsFragment,
                            fragment.getNavController());
                    return;
                }
            case 14:
                {
                    SearchParticipantsFragment fragment = (SearchParticipantsFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // A smooth scroller aimed at position 0 scrolls the results list back to the
                    // top instead of jumping there.
                    RecyclerView.SmoothScroller smoothScroller = new SlowSmoothScroller(fragment.requireContext());
                    smoothScroller.setTargetPosition(0);
                    RecyclerView.LayoutManager layoutManager = fragment.getBinding().recycler.getLayoutManager();
                    // If no layout manager is attached to the recycler there is nothing to scroll,
                    // so the click does nothing.
                    if (layoutManager != null) {
                        layoutManager.startSmoothScroll(smoothScroller);
                    }
                    return;
                }
            case 15:
                {
                    FollowPinCodeFragment fragment = (FollowPinCodeFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Opens the QR scanner from the pin code screen.
                    app.navigation.NavigationKt.navigateSafe(R.id.action_followPinCodeFragment_to_scanQrFragment, fragment.getNavController());
                    return;
                }
            case 16:
                {
                    ProfileQrBottomSheetFragment fragment = (ProfileQrBottomSheetFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Logs the scan click through the QR repository's tracker, then navigates
                    // using findNavController instead of a getter on the fragment.
                    fragment.getProfileQrViewModel().getQrRepository().getTracker().log(new AnalyticsEvent("show_qr_click_scan_qr", new EventParams.IdAndNameParams()));
                    app.navigation.NavigationKt.navigateSafe(R.id.action_profileQrBottomSheetFragment_to_scanQrFragment,
                            NavHostFragment.findNavController(fragment));
                    return;
                }
            case 17:
                {
                    ProfileSetupFragment fragment = (ProfileSetupFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Acts as a back button for the setup pager: on page 0 nothing happens,
                    // otherwise the view model is asked for the previous page, for example page 2
                    // becomes setPage(1).
                    int currentItem = fragment.getBinding().pager.getCurrentItem();
                    if (currentItem != 0) {
                        ProfileSetupViewModel model = fragment.getViewModel();
                        currentItem--;
                        model.setPage(currentItem);
                    }
                    return;
                }
            case 18:
                {
                    ProfileSetupImageFragment fragment = (ProfileSetupImageFragment) this.target;
                    ProfileSetupImageFragment.Companion companion = ProfileSetupImageFragment.Companion;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    ProfileSetupImageViewModel model = fragment.getViewModel();
                    // The same button both picks and removes: with no image selected it opens the
                    // photo dialog, otherwise it clears the selection to null.
                    if (model.getSelectedImage().getValue() == null) {
                        fragment.getPhotoDialog().show();
                    } else {
                        model.getSelectedImage().setValue(null);
                    }
                    return;
                }
            case 19:
                {
                    ProfileSetupNotificationsFragment fragment = (ProfileSetupNotificationsFragment) this.target;
                    ProfileSetupNotificationsFragment.Companion companion = ProfileSetupNotificationsFragment.Companion;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    ProfileSetupViewModel value = fragment.getProfileSetupViewModel();
                    // Only the general-updates and live-tracking switch states come from the UI.
                    // The other positional fields are fixed here.
                    EventSettings settings = new EventSettings(null, null, false,
                            fragment.getBinding().toggleContainer.generalUpdates.toggle.isChecked(),
                            fragment.getBinding().toggleContainer.liveTrackingUpdates.toggle.isChecked(), false);
                    // Throws NullPointerException before launching if the setup view model is
                    // missing.
                    Objects.requireNonNull(value);
                    // The settings object is built on the main thread from the current switch
                    // states and captured by the coroutine, so later toggles do not change what
                    // this launch sends to updateEventSettings.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(value), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> value.getProfileRepository().updateEventSettings(settings, (kotlin.coroutines.Continuation) continuation));
                    return;
                }
            case 20:
                {
                    ProfileSetupStartNumberFragment fragment = (ProfileSetupStartNumberFragment) this.target;
                    ProfileSetupStartNumberFragment.Companion companion = ProfileSetupStartNumberFragment.Companion;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // If the start number is already in the Linked state the setup moves on
                    // through connect, told whether this is the last page; otherwise the number is
                    // submitted.
                    if (fragment.getStartNumberViewModel().getState().getValue() instanceof ProfileStartNumberViewModel.StartNumberState.Linked) {
                        fragment.getSetupViewModel().connect(fragment.isLastPage());
                    } else {
                        // Focus is cleared from the input before submit, so editing of the field
                        // ends when the number is sent.
                        fragment.getStartNumberInput().clearFocus();
                        fragment.getStartNumberViewModel().submit();
                    }
                    return;
                }
            case 21:
                {
                    ProfileStartNumberBottomSheetFragment fragment = (ProfileStartNumberBottomSheetFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Same rule as case 20, but a linked start number simply closes this bottom
                    // sheet instead of continuing a setup flow.
                    if (fragment.getStartNumberViewModel().getState().getValue() instanceof ProfileStartNumberViewModel.StartNumberState.Linked) {
                        NavHostFragment.findNavController(fragment).popBackStack();
                    } else {
                        ((AppCompatEditText) fragment.getBinding().startNumberLayout.startNumberInput).clearFocus();
                        fragment.getStartNumberViewModel().submit();
                    }
                    return;
                }
            case 22:
                {
                    RaceFinishDialogFragment fragment = (RaceFinishDialogFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // The finish dialog is popped before moving on, so it is not left on the back
                    // stack under the participant detail.
                    NavHostFragment.findNavController(fragment).popBackStack();
                    NavController lazyHolder = NavHostFragment.findNavController(fragment);
                    // The participant id comes from the dialog's navigation arguments;
                    // requireArguments throws if the fragment was created without them.
                    long participantId = RaceFinishDialogFragmentArgs.fromBundle(fragment.requireArguments()).getParticipantId();
                    // Passes the NavController and a global action to the participant detail sheet
                    // for that id to Flows.moveFocus.
                    Flows.moveFocus(lazyHolder, new ActionGlobalParticipantDetailBottomSheetFragment(participantId));
                    return;
                }
            case 23:
                {
                    RankingInfoBottomSheetFragment fragment = (RankingInfoBottomSheetFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Closes the ranking info sheet through dismiss rather than by popping the
                    // NavController.
                    fragment.dismiss();
                    return;
                }
            case 24:
                {
                    EmptyRankingViewHolder holder = (EmptyRankingViewHolder) this.target;
                    Intrinsics.checkNotNullParameter(holder, "this$0");
                    // Runs whatever empty-button callback the holder was given; the listener adds
                    // no behaviour of its own.
                    holder.getOnEmptyButtonClick().invoke();
                    return;
                }
            case 25:
                {
                    // Only a plain Fragment is required here, because the branch uses nothing
                    // beyond finding its NavController.
                    Fragment fragment = (Fragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    app.navigation.NavigationKt.navigateSafe(R.id.action_selfieCreateProfileBottomSheetFragment_to_profile,
                            NavHostFragment.findNavController(fragment));
                    return;
                }
            case 26:
                {
                    SettingsFragment fragment = (SettingsFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Goes back through the object returned by getDependencyEntry rather than
                    // through NavHostFragment.
                    fragment.getDependencyEntry().popBackStack();
                    return;
                }
            case 27:
                {
                    SettingsAppearanceFragment fragment = (SettingsAppearanceFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // The popup is anchored to the clicked view, which is why this branch is the
                    // only one that uses the view parameter.
                    PopupMenu menu = new PopupMenu(fragment.requireContext(), view);
                    AppAppearance[] appearances = fragment.appearances;
                    // Each item's id and order are both its position in appearances, so the third
                    // appearance gets id 2 and order 2, and menu order follows the array.
                    int index = 0;
                    for (AppAppearance appearance : appearances) {
                        Menu items = menu.getMenu();
                        Context context = fragment.requireContext();
                        String name = fragment.getString(appearance.getNameRes());
                        Intrinsics.checkNotNullExpressionValue(name, "getString(setting.nameRes)");
                        // All items go in group 0, and each title is the appearance's name
                        // resource turned into styled text.
                        items.add(0, index, index, ExtensionsKt.createStyledText(context, name));
                        index++;
                    }
                    // The 19 here is a code for MenuItemClickDispatcher, which gets the fragment
                    // as its target; it is separate from this listener's action 19.
                    menu.setOnMenuItemClickListener(new MenuItemClickDispatcher(fragment, 19));
                    menu.show();
                    return;
                }
            case 28:
                {
                    SettingsEditProfileEmailFragment fragment = (SettingsEditProfileEmailFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    NavHostFragment.findNavController(fragment).popBackStack();
                    return;
                }
            default:
                {
                    // Reached for every action outside 0 to 28, so any unexpected code is treated
                    // as a gender screen and its target must cast to this fragment.
                    SettingsEditProfileGenderFragment fragment = (SettingsEditProfileGenderFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    SettingsEditProfileViewModel model = fragment.getViewModel();
                    // No gender chosen shows the required-field message through genderError and
                    // blocks the save; a chosen gender first clears any earlier error.
                    if (model.gender.getValue() == null) {
                        ((androidx.lifecycle.MutableLiveData<Integer>) model.genderError).setValue(R.string.settings_edit_profile_gender_required);
                        isValid = 0;
                    } else {
                        ((androidx.lifecycle.MutableLiveData<Integer>) model.genderError).setValue(null);
                    }
                    // Saving happens only after validation passes, so saveGender never runs with a
                    // null gender.
                    if (isValid != 0) {
                        model.saveGender();
                    }
                    return;
                }
        }
    }

    /**
     * Takes the target first and the action code second, the reverse of the field order, so
     * callers must keep the argument order straight.
     */
    public DispatchClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }
}
