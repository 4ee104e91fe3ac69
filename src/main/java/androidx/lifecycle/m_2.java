/*
 * Routes observed values to many different screens and view models through one Observer type. Each
 * instance pairs a branch index with a receiver. onChanged switches on that index and casts both
 * the receiver and the emitted value to the types that branch expects. The branch then updates
 * views, adapters, view models, fragment results or navigation. Many branches follow one of a few
 * patterns: toggling loader and button visibility from a Boolean, rebuilding a list and submitting
 * it to an adapter, or starting and cancelling a search job from a query string. Nothing is kept
 * between calls except the two final fields, so one instance can serve every emission of the
 * source it observes.
 */
package androidx.lifecycle;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.time.ZonedDateTime;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nu.veldezo.event_core.data.model.Event;
import nu.veldezo.event_core.data.model.Notification;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.Profile;
import nu.veldezo.event_core.feature.article.ArticleBottomSheetFragment;
import nu.veldezo.event_core.feature.article.ArticleViewModel;
import nu.veldezo.event_core.feature.circuit_breaker.CircuitBreakerDialogFragment;
import nu.veldezo.event_core.feature.country_list.CountryListFragment;
import nu.veldezo.event_core.feature.email_validation.EmailValidationFragment;
import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapFragment;
import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapViewModel;
import nu.veldezo.event_core.feature.events_list.EventsListFragment;
import nu.veldezo.event_core.feature.events_overview.EventsOverviewFragment;
import nu.veldezo.event_core.feature.events_search.SearchEventsFragment;
import nu.veldezo.event_core.feature.events_search.SearchEventsViewModel;
import nu.veldezo.event_core.feature.image_overlay.ImageOverlayFragment;
import nu.veldezo.event_core.feature.image_overlay.ImageOverlayType;
import nu.veldezo.event_core.feature.newsletter.NewsletterBottomSheetFragment;
import nu.veldezo.event_core.feature.notifications.NotificationHeader;
import nu.veldezo.event_core.feature.notifications.NotificationsFragment;
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment;
import nu.veldezo.event_core.feature.participants.FindParticipantsViewModel;
import nu.veldezo.event_core.feature.profile.EventProfileFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupNotificationsFragment;
import nu.veldezo.event_core.feature.program.ProgramBottomSheetFragment;
import nu.veldezo.event_core.feature.qr.ScanQrFragment;
import nu.veldezo.event_core.feature.ranking.filter.RankingFilterFragment;
import nu.veldezo.event_core.feature.selfie_action.SelfieActionBottomSheetFragment;
import nu.veldezo.event_core.feature.selfie_create_profile.SelfieCreateProfileBottomSheetFragment;
import nu.veldezo.event_core.feature.settings.editprofile.email.SettingsEditProfileEmailFragment;
import nu.veldezo.event_core.feature.settings.editprofile.role.SettingsEditProfileRoleFragment;
import nu.veldezo.event_core.feature.settings.units.SettingsUnitsFragment;
import nu.veldezo.event_core.feature.shortcut.ShortcutDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.shortcut.ShortcutListFragment;
import nu.veldezo.event_core.feature.shortcut.ShortcutViewModel;
import nu.veldezo.event_core.global.Feature;
import nu.veldezo.lechampion.R;
import nu.veldezo.shared.data.model.Links;
import nu.veldezo.shared.data.model.Pagination;
import nu.veldezo.shared.util.FragmentViewBindingDelegate;
import nu.veldezo.shared.util.FragmentViewBindingDelegate$1$viewLifecycleOwnerLiveDataObserver$1$1;

import actions.CallbackAction;
import countries.CountryGroup;
import app.ui.binding.ImageItemBinding;
import nu.veldezo.event_core.databinding.FragmentImageOverlayBinding;
import app.ui.binding.ListItemBinding;
import delegates.DelegatedProperty;
import app.events.list.EventsAdapter;
import features.FeatureManager;
import handlers.ValueHandler;
import helpers.KotlinHelpers;
import lists.ItemListBuilder;
import overlay.ImageOverlayArgs;
import participants.LoadParticipantCoroutine;
import refresh.RefreshLayout;
import scopes.ViewModelScopes;
import app.feature.listeners.QueryEventsCoroutine;
import services.ActiveCountdown;
import services.CountdownJob;
import util.DistanceFormatter;
import setup.FeatureToggleCallback;
import tuples.KeyValuePair;
import units.UnitsAdapter;
import units.UnitsDiffCallback;

// Shared observer whose behaviour is selected by the index in a; b holds the receiving object.
public final class m_2 implements Observer {

    /**
     * Fixed at construction. Values 0 to 28 select a named case, and any other value falls to the
     * default branch, which expects a FragmentViewBindingDelegate in b.
     */
    public final int a;
    /**
     * Cast inside each case to the type that case needs. If the index and the receiver's type do
     * not match, the cast throws a ClassCastException on the first emission rather than at
     * construction.
     */
    public final Object b;

    /**
     * The receiver comes first and the index second, the reverse of the field order.
     */
    public m_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    /**
     * Called once per emitted value. obj is cast per branch to a String, Boolean, List, Event,
     * Long, Map, Integer, Participant, Profile or LifecycleOwner, depending on the case.
     */
    @Override
    public final void onChanged(Object obj) {
        // These locals start fresh on every call. Cases 6 and 10 use z as an "empty query" flag,
        // and cases 5 and 13 read str after setting it only if a next link exists. Case 11 relies
        // on str still being null.
        boolean z = true;
        String str = null;
        switch (this.a) {
            case 0:
                ((ValueHandler) this.b).handle(obj);
                return;
            case 1:
                ArticleBottomSheetFragment articleBottomSheetFragment = (ArticleBottomSheetFragment) this.b;
                String str2 = (String) obj;
                DelegatedProperty<Object>[] properties1 = ArticleBottomSheetFragment.delegatedProperties;
                ArticleViewModel viewModel = articleBottomSheetFragment.getViewModel();
                // Feedback is recorded against the view model's current articleId, with the
                // emitted string passed as is.
                viewModel.analytics.trackFeedback(viewModel.articleId, str2);
                return;
            case 2:
                DialogFragment circuitBreakerDialogFragment = (CircuitBreakerDialogFragment) this.b;
                Boolean bool = (Boolean) obj;
                DelegatedProperty<Object>[] properties2 = CircuitBreakerDialogFragment.delegatedProperties;
                circuitBreakerDialogFragment.t0(false, false);
                return;
            case 3:
                CountryListFragment countryListFragment = (CountryListFragment) this.b;
                List list = (List) obj;
                DelegatedProperty<Object>[] properties3 = CountryListFragment.delegatedProperties;
                ListAdapter listAdapter = countryListFragment.adapter;
                // Expanded groups are followed by their own entries.
                ArrayList arrayList = new ArrayList();
                // For example, group A (expanded, children x and y) followed by group B
                // (collapsed) yields [A, x, y, B]. A new ArrayList is built on each emission, so
                // the adapter always receives a fresh list object.
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    CountryGroup countryGroup = (CountryGroup) it.next();
                    arrayList.add(countryGroup);
                    if (countryGroup.expanded) {
                        arrayList.addAll(countryGroup.children);
                    }
                }
                listAdapter.submitList(arrayList);
                return;
            case 4:
                EmailValidationFragment emailValidationFragment = (EmailValidationFragment) this.b;
                Boolean bool2 = (Boolean) obj;
                DelegatedProperty<Object>[] properties4 = EmailValidationFragment.delegatedProperties;
                View progressBar = emailValidationFragment.getBinding().loader;
                // While loading (true), the loader is VISIBLE (0) and both buttons are INVISIBLE
                // (4), which keeps their layout space. When false, the loader is GONE (8) and both
                // buttons show. The "^ true" and "!" forms are the same negation.
                progressBar.setVisibility(bool2.booleanValue() ? 0 : 8);
                View materialButton = emailValidationFragment.getBinding().confirmButton;
                materialButton.setVisibility(bool2.booleanValue() ^ true ? 0 : 4);
                View materialButton2 = emailValidationFragment.getBinding().resendButton;
                materialButton2.setVisibility(!bool2.booleanValue() ? 0 : 4);
                return;
            case 5:
                EventsFilterMapFragment eventsFilterMapFragment = (EventsFilterMapFragment) this.b;
                List list2 = (List) obj;
                DelegatedProperty<Object>[] properties5 = EventsFilterMapFragment.delegatedProperties;
                EventsAdapter eventsAdapter = eventsFilterMapFragment.eventsAdapter;
                // The adapter is told more pages exist exactly when pagination and its links are
                // present and links.next is non-null. A missing pagination or links object counts
                // as no further page.
                Pagination pagination = eventsFilterMapFragment.getViewModel().pagination;
                if (pagination != null) {
                    Links links = pagination.links;
                    if (links != null) {
                        str = links.next;
                    }
                }
                if (str == null) {
                    z = false;
                }
                eventsAdapter.setEvents(list2, z);
                return;
            case 6:
                EventsFilterMapViewModel eventsFilterMapViewModel = (EventsFilterMapViewModel) this.b;
                String str3 = (String) obj;
                // z stays true only for a null or empty query.
                if (str3 != null && str3.length() != 0) {
                    z = false;
                }
                // For example, "" asks for results with a null query, "ab" only cancels a pending
                // searchJob, and "abc" calls getResultsForQuery("abc").
                if (z) {
                    eventsFilterMapViewModel.getResultsForQuery(null);
                } else if (str3.length() >= 3) {
                    eventsFilterMapViewModel.getResultsForQuery(str3);
                } else {
                    CountdownJob countdownJob = eventsFilterMapViewModel.searchJob;
                    if (countdownJob != null) {
                        countdownJob.cancel(null);
                    }
                }
                return;
            case 7:
                EventsListFragment eventsListFragment = (EventsListFragment) this.b;
                Boolean bool3 = (Boolean) obj;
                DelegatedProperty<Object>[] properties7 = EventsListFragment.delegatedProperties;
                RefreshLayout refreshLayout = eventsListFragment.getBinding().swipeRefresh;
                // The swipe-refresh spinner mirrors the emitted flag directly. Cases 9 and 16 do
                // the same for their own fragments.
                refreshLayout.setRefreshing(bool3.booleanValue());
                return;
            case 8:
                EventsOverviewFragment eventsOverviewFragment = (EventsOverviewFragment) this.b;
                Event event = (Event) obj;
                DelegatedProperty<Object>[] properties8 = EventsOverviewFragment.delegatedProperties;
                // Each emitted event triggers a refresh of the overview's view model.
                eventsOverviewFragment.getViewModel().refresh();
                return;
            case 9:
                SearchEventsFragment searchEventsFragment = (SearchEventsFragment) this.b;
                Boolean bool4 = (Boolean) obj;
                DelegatedProperty<Object>[] properties9 = SearchEventsFragment.delegatedProperties;
                RefreshLayout refreshLayout2 = searchEventsFragment.getBinding().swipeRefresh;
                refreshLayout2.setRefreshing(bool4.booleanValue());
                return;
            case 10:
                SearchEventsViewModel searchEventsViewModel = (SearchEventsViewModel) this.b;
                String str4 = (String) obj;
                if (str4 != null && str4.length() != 0) {
                    z = false;
                }
                if (z) {
                    // A null or empty query clears results; this branch does not itself cancel
                    // fetchJob.
                    searchEventsViewModel.clearResults();
                } else if (str4.length() >= 3) {
                    // The previous fetch is cancelled before a new one starts, so only the
                    // coroutine for the latest query of three or more characters stays active. Its
                    // handle is stored in fetchJob so the next emission can cancel it.
                    CountdownJob countdownJob2 = searchEventsViewModel.fetchJob;
                    if (countdownJob2 != null) {
                        countdownJob2.cancel(null);
                    }
                    searchEventsViewModel.fetchJob = (ActiveCountdown) KotlinHelpers.launch(ViewModelScopes.scopeOf(searchEventsViewModel), null, new QueryEventsCoroutine(searchEventsViewModel, str4, null), 3);
                } else {
                    // One or two characters only cancel a running fetch; the current results are
                    // left in place by this branch.
                    CountdownJob countdownJob3 = searchEventsViewModel.fetchJob;
                    if (countdownJob3 != null) {
                        countdownJob3.cancel(null);
                    }
                }
                return;
            case 11:
                ImageOverlayFragment imageOverlayFragment = (ImageOverlayFragment) this.b;
                Event event2 = (Event) obj;
                DelegatedProperty<Object>[] properties11 = ImageOverlayFragment.delegatedProperties;
                // The overlay type is read from the fragment's args, so one fragment serves both
                // timeline and tracking content. Any other type leaves the views as they are.
                ImageOverlayType imageOverlayType = ((ImageOverlayArgs) imageOverlayFragment.args.getValue()).type;
                switch (imageOverlayType) {
                    case TIMELINE: {
                        FragmentImageOverlayBinding binding = imageOverlayFragment.getBinding();
                        // A null event passes null for the image, title and subtitle; str is still
                        // null here, so the subtitle fallback is null as well. The timeline case
                        // hides the top title (GONE).
                        imageOverlayFragment.showImage(event2 != null ? event2.timelineImage : null);
                        View textView = binding.topTitle;
                        textView.setVisibility(8);
                        binding.title.setText(event2 != null ? event2.timelineTitle : null);
                        binding.subtitle.setText(event2 != null ? event2.timelineDescription : str);
                        break;
                    }
                    case TRACKING: {
                        FragmentImageOverlayBinding binding2 = imageOverlayFragment.getBinding();
                        imageOverlayFragment.showImage(event2 != null ? event2.trackingImage : null);
                        // Unlike the timeline case, tracking sets the top title to the fixed
                        // live-tracking string and makes it visible.
                        binding2.topTitle.setText(R.string.screen_title_live_tracking);
                        View textView4 = binding2.topTitle;
                        textView4.setVisibility(0);
                        binding2.title.setText(event2 != null ? event2.trackingTitle : null);
                        binding2.subtitle.setText(event2 != null ? event2.trackingDescription : str);
                        break;
                    }
                    default:
                        break;
                }
                return;
            case 12:
                NewsletterBottomSheetFragment newsletterBottomSheetFragment = (NewsletterBottomSheetFragment) this.b;
                Boolean bool5 = (Boolean) obj;
                DelegatedProperty<Object>[] properties12 = NewsletterBottomSheetFragment.delegatedProperties;
                View progressBar2 = newsletterBottomSheetFragment.getBinding().loader;
                // Same loading pattern as case 4: the loader is shown or GONE, and both buttons
                // switch between visible and INVISIBLE so the layout does not shift.
                progressBar2.setVisibility(bool5.booleanValue() ? 0 : 8);
                View materialButton3 = newsletterBottomSheetFragment.getBinding().signUpButton;
                materialButton3.setVisibility(bool5.booleanValue() ^ true ? 0 : 4);
                View materialButton4 = newsletterBottomSheetFragment.getBinding().skipButton;
                materialButton4.setVisibility(!bool5.booleanValue() ? 0 : 4);
                return;
            case 13:
                NotificationsFragment notificationsFragment = (NotificationsFragment) this.b;
                List list3 = (List) obj;
                DelegatedProperty<Object>[] properties13 = NotificationsFragment.delegatedProperties;
                ListAdapter listAdapter2 = notificationsFragment.adapter;
                // True only when the view model's pagination carries a non-null next link.
                boolean hasNextPage = false;
                Pagination pagination2 = notificationsFragment.getViewModel().pagination;
                if (pagination2 != null) {
                    Links links2 = pagination2.links;
                    if (links2 != null) {
                        str = links2.next;
                    }
                }
                if (str != null) {
                    hasNextPage = true;
                }
                ItemListBuilder itemListBuilder = new ItemListBuilder();
                // An empty list becomes a single "empty" marker item, and in that case no
                // "load_next" item is appended even when a next page exists.
                if (list3.isEmpty()) {
                    itemListBuilder.add("empty");
                } else {
                    // Notifications from the last hour are listed as recent, the rest as earlier.
                    ArrayList arrayList2 = new ArrayList();
                    for (Object obj2 : list3) {
                        // ZonedDateTime.now() is read afresh for each element. For example, with
                        // now at 12:00, a notification created at 11:30 is after 11:00 and counts
                        // as recent, while one created at 10:00 is earlier. Input order is kept
                        // within each group.
                        if (((Notification) obj2).getCreatedAt().isAfter(ZonedDateTime.now().minusHours(1))) {
                            arrayList2.add(obj2);
                        }
                    }
                    ArrayList arrayList3 = new ArrayList();
                    for (Object obj3 : list3) {
                        if (!((Notification) obj3).getCreatedAt().isAfter(ZonedDateTime.now().minusHours(1))) {
                            arrayList3.add(obj3);
                        }
                    }
                    // Each header is added only when its group has items, so a list holding only
                    // old notifications starts with EARLIER.
                    if (!arrayList2.isEmpty()) {
                        itemListBuilder.add(NotificationHeader.RECENT);
                        itemListBuilder.addAll(arrayList2);
                    }
                    if (!arrayList3.isEmpty()) {
                        itemListBuilder.add(NotificationHeader.EARLIER);
                        itemListBuilder.addAll(arrayList3);
                    }
                    if (hasNextPage) {
                        // The paging marker is appended last, after both groups.
                        itemListBuilder.add("load_next");
                    }
                }
                listAdapter2.submitList(KotlinHelpers.build(itemListBuilder));
                return;
            case 14:
                ParticipantDetailAfterFragment participantDetailAfterFragment = (ParticipantDetailAfterFragment) this.b;
                List list4 = (List) obj;
                ParticipantDetailAfterFragment.Companion companion = ParticipantDetailAfterFragment.Companion;
                // The same splits list goes to the adapter and into the CallbackAction, so the
                // callback is built around exactly the list that was submitted.
                participantDetailAfterFragment.splitsAdapter.submitSplits(list4, new CallbackAction(participantDetailAfterFragment, list4, 8));
                return;
            case 15:
                FindParticipantsViewModel findParticipantsViewModel = (FindParticipantsViewModel) this.b;
                Long l = (Long) obj;
                // A null id starts nothing. Each non-null id launches a new load coroutine in the
                // view model's scope, and no earlier load is cancelled here.
                if (l != null) {
                    KotlinHelpers.launch(ViewModelScopes.scopeOf(findParticipantsViewModel), null, new LoadParticipantCoroutine(findParticipantsViewModel, l.longValue(), null), 3);
                    return;
                }
                return;
            case 16:
                EventProfileFragment eventProfileFragment = (EventProfileFragment) this.b;
                Boolean bool6 = (Boolean) obj;
                DelegatedProperty<Object>[] properties16 = EventProfileFragment.delegatedProperties;
                RefreshLayout refreshLayout3 = eventProfileFragment.getBinding().swipeRefresh;
                refreshLayout3.setRefreshing(bool6.booleanValue());
                return;
            case 17:
                ProfileSetupNotificationsFragment profileSetupNotificationsFragment = (ProfileSetupNotificationsFragment) this.b;
                Map map = (Map) obj;
                ProfileSetupNotificationsFragment.Companion companion2 = ProfileSetupNotificationsFragment.Companion;
                ImageItemBinding imageItemBinding = profileSetupNotificationsFragment.getBinding().notifications;
                ListItemBinding listItemBinding = (ListItemBinding) imageItemBinding.generalUpdates;
                FeatureManager featureFlags = FeatureManager.INSTANCE;
                boolean liveTrackingEnabled = featureFlags.isEnabled(Feature.LIVE_TRACKING);
                // A map without a "general" entry passes true for that row. The LIVE_TRACKING flag
                // is read from the FeatureManager singleton on every emission.
                Boolean bool7 = (Boolean) map.get("general");
                profileSetupNotificationsFragment.bindToggleRow(listItemBinding, R.string.settings_general_updates, liveTrackingEnabled, bool7 != null ? bool7.booleanValue() : true);
                // The live tracking row's visibility is tied to the LIVE_TRACKING feature. Its
                // callback is built from the fragment, the same binding and the emitted map.
                DistanceFormatter.bindFeatureVisibility(((ListItemBinding) imageItemBinding.liveTrackingUpdates).getRoot(), new Feature[]{Feature.LIVE_TRACKING}, true, new FeatureToggleCallback(profileSetupNotificationsFragment, imageItemBinding, map));
                View view = imageItemBinding.getLinearRoot();
                // The whole notifications block is GONE when the map is empty and visible
                // otherwise, whatever the rows above were bound to.
                view.setVisibility(!map.isEmpty() ? 0 : 8);
                return;
            case 18:
                ProgramBottomSheetFragment programBottomSheetFragment = (ProgramBottomSheetFragment) this.b;
                List list5 = (List) obj;
                DelegatedProperty<Object>[] properties18 = ProgramBottomSheetFragment.delegatedProperties;
                ListAdapter listAdapter3 = programBottomSheetFragment.adapter;
                // The list is submitted before the loader is hidden and the content shown, so the
                // content becomes visible with its items already handed to the adapter.
                listAdapter3.submitList(list5);
                View progressBar3 = programBottomSheetFragment.getBinding().loader;
                progressBar3.setVisibility(8);
                View frameLayout = programBottomSheetFragment.getBinding().content;
                frameLayout.setVisibility(0);
                return;
            case 19:
                ScanQrFragment scanQrFragment = (ScanQrFragment) this.b;
                Participant participant = (Participant) obj;
                DelegatedProperty<Object>[] properties19 = ScanQrFragment.delegatedProperties;
                // The result is stored under the request key "request_scanned_qr", holding the
                // participant id under "extra_participant_id", before navigating up. This way it
                // is already registered for the listening screen when this one leaves.
                androidx.fragment.app.FragmentKt.setFragmentResult(scanQrFragment, "request_scanned_qr", androidx.core.os.BundleKt.bundleOf(new KeyValuePair[]{new KeyValuePair<>("extra_participant_id", participant.id)}));
                scanQrFragment.getLazyHolder().navigateUp();
                return;
            case 20:
                RankingFilterFragment rankingFilterFragment = (RankingFilterFragment) this.b;
                Boolean bool8 = (Boolean) obj;
                DelegatedProperty<Object>[] properties20 = RankingFilterFragment.delegatedProperties;
                View recyclerView = rankingFilterFragment.getBinding().recycler;
                // The recycler and the loader are mutually exclusive, and both use GONE: while
                // loading only the loader shows, otherwise only the list.
                recyclerView.setVisibility(!bool8.booleanValue() ? 0 : 8);
                View progressBar4 = rankingFilterFragment.getBinding().loader;
                progressBar4.setVisibility(bool8.booleanValue() ? 0 : 8);
                return;
            case 21:
                BottomSheetDialogFragment selfieActionBottomSheetFragment = (SelfieActionBottomSheetFragment) this.b;
                Boolean bool9 = (Boolean) obj;
                DelegatedProperty<Object>[] properties21 = SelfieActionBottomSheetFragment.delegatedProperties;
                selfieActionBottomSheetFragment.s0();
                return;
            case 22:
                SelfieCreateProfileBottomSheetFragment selfieCreateProfileBottomSheetFragment = (SelfieCreateProfileBottomSheetFragment) this.b;
                Profile profile = (Profile) obj;
                DelegatedProperty<Object>[] properties22 = SelfieCreateProfileBottomSheetFragment.delegatedProperties;
                // A null profile selects the create-profile label; any existing profile selects
                // the label for connecting a start number.
                selfieCreateProfileBottomSheetFragment.getBinding().actionButton.setText(profile == null ? R.string.general_create_profile : R.string.profile_setup_start_number_connect);
                return;
            case 23:
                SettingsEditProfileEmailFragment settingsEditProfileEmailFragment = (SettingsEditProfileEmailFragment) this.b;
                Integer num = (Integer) obj;
                DelegatedProperty<Object>[] properties23 = SettingsEditProfileEmailFragment.delegatedProperties;
                // The emitted Integer is passed straight to the email input's setError.
                settingsEditProfileEmailFragment.getBinding().emailInput.setError(num);
                return;
            case 24:
                SettingsEditProfileRoleFragment settingsEditProfileRoleFragment = (SettingsEditProfileRoleFragment) this.b;
                Boolean bool11 = (Boolean) obj;
                DelegatedProperty<Object>[] properties24 = SettingsEditProfileRoleFragment.delegatedProperties;
                settingsEditProfileRoleFragment.getNavController().navigateUp();
                return;
            case 25:
                SettingsUnitsFragment settingsUnitsFragment = (SettingsUnitsFragment) this.b;
                List list6 = (List) obj;
                DelegatedProperty<Object>[] properties25 = SettingsUnitsFragment.delegatedProperties;
                UnitsAdapter unitsAdapter = settingsUnitsFragment.adapter;
                // The diff is computed against the old items before they are replaced.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new UnitsDiffCallback(unitsAdapter, list6));
                unitsAdapter.items.clear();
                unitsAdapter.items.addAll(list6);
                // Updates are dispatched only after the adapter's items have been replaced, so the
                // adapter already holds the new list when the RecyclerView rebinds the changed
                // positions.
                diffResult.dispatchUpdatesTo(unitsAdapter);
                return;
            case 26:
                ShortcutDetailBottomSheetFragment shortcutDetailBottomSheetFragment = (ShortcutDetailBottomSheetFragment) this.b;
                String str5 = (String) obj;
                DelegatedProperty<Object>[] properties26 = ShortcutDetailBottomSheetFragment.delegatedProperties;
                ShortcutViewModel viewModel2 = shortcutDetailBottomSheetFragment.getViewModel();
                // Same feedback tracking as case 1, keyed by the view model's shortcutId instead
                // of an article id.
                viewModel2.analytics.trackFeedback(viewModel2.shortcutId, str5);
                return;
            case 27:
                ShortcutListFragment shortcutListFragment = (ShortcutListFragment) this.b;
                Boolean bool10 = (Boolean) obj;
                DelegatedProperty<Object>[] properties27 = ShortcutListFragment.delegatedProperties;
                View progressBar5 = shortcutListFragment.getBinding().loader;
                // Only the loader reacts here; the rest of the list screen is left as it is.
                progressBar5.setVisibility(bool10.booleanValue() ? 0 : 8);
                return;
            case 28:
                // Forwards only non-null values, and of Booleans only true.
                Observer observer = (Observer) this.b;
                // Booleans are tested before the null check, so false is dropped even though it is
                // non-null. For example, true and 5 are forwarded, while false and null are not.
                if (obj instanceof Boolean) {
                    if (Boolean.TRUE.equals(obj)) {
                        observer.onChanged(obj);
                    }
                } else if (obj != null) {
                    observer.onChanged(obj);
                }
                return;
            default:
                FragmentViewBindingDelegate fragmentViewBindingDelegate = (FragmentViewBindingDelegate) this.b;
                LifecycleOwner lifecycleOwner = (LifecycleOwner) obj;
                // A null owner is skipped. Otherwise the owner's lifecycle receives a new observer
                // object built around this delegate, once per non-null owner emitted.
                if (lifecycleOwner != null) {
                    lifecycleOwner.getLifecycle().a(new FragmentViewBindingDelegate$1$viewLifecycleOwnerLiveDataObserver$1$1(fragmentViewBindingDelegate));
                    return;
                }
                return;
        }
    }
}
