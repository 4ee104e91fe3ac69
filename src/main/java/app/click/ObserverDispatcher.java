/*
 * Routes each LiveData emission to one of many screen updates. The constructor fixes an integer
 * case and a receiver, and onChanged casts both the receiver and the emitted value to the types
 * that case expects before pushing the value into views, adapters or view models. Cases 0 through
 * 28 are listed explicitly, and any other number runs the sponsor-list branch. A wrong number or a
 * receiver of the wrong type therefore shows up as a ClassCastException at the first emission, not
 * at construction. Some branches throw when the receiver's adapter is not yet set, while others
 * quietly skip the update.
 */
package app.click;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import androidx.navigation.fragment.NavHostFragment;

import app.fragments.ParticipantAdapter;

import app.eventfilter.EventFilterItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.profilesetup.ProfileSetupPagerAdapter;


import nu.veldezo.event_core.components.EventButton;
import nu.veldezo.event_core.data.model.AppAppearance;
import nu.veldezo.event_core.data.model.ListUpdate;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.Ranking;
import nu.veldezo.event_core.data.model.RankingFilter;
import nu.veldezo.event_core.feature.circuit_breaker.CircuitBreakerDialogFragment;
import nu.veldezo.event_core.feature.email_validation.EmailValidationFragment;
import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapViewModel;
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterBottomSheetFragment;
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterKey;
import nu.veldezo.event_core.feature.events_list.EventsListFragment;
import nu.veldezo.event_core.feature.events_overview.EventsOverviewFragment;
import nu.veldezo.event_core.feature.following.FollowingFragment;
import nu.veldezo.event_core.feature.newsletter.NewsletterBottomSheetFragment;
import nu.veldezo.event_core.feature.notifications.NotificationsFragment;
import nu.veldezo.event_core.feature.participant_detail.during.ParticipantDetailDuringFragment;
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment;
import nu.veldezo.event_core.feature.participants.SearchParticipantsViewModel;
import nu.veldezo.event_core.feature.profile.EventProfileFragment;
import nu.veldezo.event_core.feature.profile.GlobalProfileFragment;
import nu.veldezo.event_core.feature.profile.qr.ProfileQrBottomSheetFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsViewModel;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupStartNumberFragment;
import nu.veldezo.event_core.feature.qr.ScanQrFragment;
import nu.veldezo.event_core.feature.race_list.RaceListBottomSheetFragment;
import nu.veldezo.event_core.feature.ranking.RankingViewModel;
import nu.veldezo.event_core.feature.ranking.SearchRankingFragment;
import nu.veldezo.event_core.feature.ranking.SearchRankingViewModel;
import nu.veldezo.event_core.feature.ranking.filter.RankingFilterFragment;
import nu.veldezo.event_core.feature.selfie_action.SelfieActionBottomSheetFragment;
import nu.veldezo.event_core.feature.settings.SettingsFragment;
import nu.veldezo.event_core.feature.settings.appearance.SettingsAppearanceFragment;
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileFragment;
import nu.veldezo.event_core.feature.settings.feature.SettingsFeaturesFragment;
import nu.veldezo.event_core.feature.sponsor.SponsorListBottomSheetFragment;
import nu.veldezo.shared.data.model.Links;
import nu.veldezo.shared.data.model.Pagination;

import androidx.core.app.ShareCompat.IntentBuilder;

import app.eventfilter.EventFilterAdapter;
import app.event.EventFilter;
import app.events.list.EventsAdapter;
import app.splits.ui.SplitsAdapter;
import app.settings.features.FeatureDiffCallback;
import app.settings.features.FeatureSettingsAdapter;
import following.FollowingDragPositionListener;
import racelist.RaceListAdapter;
import racelist.RaceListBottomSheetFragmentArgs;
import nu.veldezo.event_core.feature.ranking.filter.FilterItemData;
import nu.veldezo.event_core.databinding.FragmentProfileSetupGpsBinding;
import app.time2.DispatchClickListener;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.core.content.ContextCompat;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;

/**
 * Observer shared by several screens; {@code caseId} selects which screen's update runs
 * and {@code target} is the screen or view model that receives it.
 */
public final class ObserverDispatcher implements Observer {
    /**
     * Fixed at construction; values 0 to 28 pick a named branch, and every other value runs the
     * default branch.
     */
    public final int caseId;
    /**
     * Cast inside the chosen branch, so its runtime type must match that branch's cast, or
     * onChanged throws ClassCastException.
     */
    public final Object target;

    /**
     * obj's type depends on the case (String, Boolean, List, Bitmap, Uri, Integer and others). A
     * null obj passes the cast; branches that check or unwrap it then throw, while cases 1, 7, 14
     * and 20 accept it.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.caseId) {
            case 0: {
                CircuitBreakerDialogFragment circuitBreakerDialogFragment = (CircuitBreakerDialogFragment) this.target;
                String message = (String) obj;
                // Every branch begins with this guard on its receiver; it throws if target was
                // null.
                Intrinsics.checkNotNullParameter(circuitBreakerDialogFragment, "this$0");
                // Puts the emitted string straight into the dialog's message view with no null or
                // empty handling.
                circuitBreakerDialogFragment.getBinding().message.setText(message);
                return;
            }
            case 1: {
                EmailValidationFragment emailValidationFragment = (EmailValidationFragment) this.target;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(emailValidationFragment, "this$0");
                // The emitted Boolean is never read: any emission, true or false, pops this screen
                // off the navigation stack.
                NavHostFragment.findNavController(emailValidationFragment).navigateUp();
                return;
            }
            case 2: {
                EventsFilterMapViewModel eventsFilterMapViewModel = (EventsFilterMapViewModel) this.target;
                EventFilter eventFilter = (EventFilter) obj;
                Intrinsics.checkNotNullParameter(eventsFilterMapViewModel, "this$0");
                // Forwards the emitted filter unchanged, so this observer feeds one filter source
                // into the map view model's own state.
                eventsFilterMapViewModel.setFilter(eventFilter);
                return;
            }
            case 3: {
                EventFilterBottomSheetFragment eventFilterBottomSheetFragment = (EventFilterBottomSheetFragment) this.target;
                EventFilter eventFilter = (EventFilter) obj;
                Intrinsics.checkNotNullParameter(eventFilterBottomSheetFragment, "this$0");
                View reset = eventFilterBottomSheetFragment.getBinding().reset;
                Intrinsics.checkNotNullExpressionValue(reset, "binding.reset");
                // An inactive filter makes reset INVISIBLE (4) rather than GONE (8), so its layout
                // space is kept; an active one shows it (0).
                reset.setVisibility(!eventFilter.isActive() ? 4 : 0);
                EventFilterAdapter eventFilterAdapter = eventFilterBottomSheetFragment.adapter;
                // The adapter must be assigned before the first emission; otherwise this throws,
                // naming the property.
                if (eventFilterAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // Rows are rebuilt in a fixed order: sport, date, optional country, distance,
                // state. That gives five rows when showCountry is set and four when it is not.
                ArrayList items = new ArrayList();
                items.add(new EventFilterItem(EventFilterKey.SPORT, eventFilter.getSport()));
                items.add(new EventFilterItem(EventFilterKey.DATE, eventFilter.getDate()));
                if (eventFilterAdapter.showCountry) {
                    items.add(new EventFilterItem(EventFilterKey.COUNTRY, eventFilter.getCountry()));
                }
                items.add(new EventFilterItem(EventFilterKey.DISTANCE, eventFilter.getDistance()));
                items.add(new EventFilterItem(EventFilterKey.STATE, eventFilter.getState()));
                // Seeds the selection only while it is empty, adding each row whose value is
                // non-null. For example, a filter with sport and state set yields SPORT and STATE.
                // Later emissions keep an existing selection.
                if (eventFilterAdapter.selectedKeys.isEmpty()) {
                    Iterator it = items.iterator();
                    while (it.hasNext()) {
                        EventFilterItem eventFilterItem = (EventFilterItem) it.next();
                        if (eventFilterItem.value != null) {
                            eventFilterAdapter.selectedKeys.add(eventFilterItem.key);
                        }
                    }
                }
                // The filter is stored before submitList, so the adapter already holds it when the
                // new rows are bound.
                eventFilterAdapter.filter = eventFilter;
                eventFilterAdapter.submitList(items);
                return;
            }
            case 4: {
                EventsListFragment eventsListFragment = (EventsListFragment) this.target;
                List events = (List) obj;
                Intrinsics.checkNotNullParameter(eventsListFragment, "this$0");
                // This adapter must be set, or the branch throws at the end.
                EventsAdapter eventsAdapter = eventsListFragment.eventsAdapter;
                if (eventsAdapter != null) {
                    Intrinsics.checkNotNullExpressionValue(events, "it");
                    String next = null;
                    // The more-pages flag comes from the view model's pagination: true only when a
                    // next link exists. A missing pagination or links object counts as no next
                    // page.
                    Pagination pagination = eventsListFragment.getViewModel().pagination;
                    if (pagination != null) {
                        Links links = pagination.getLinks();
                        if (links != null) {
                            next = links.getNext();
                        }
                    }
                    eventsAdapter.setEvents(events, next != null);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("eventsAdapter");
                throw null;
            }
            case 5: {
                EventsOverviewFragment eventsOverviewFragment = (EventsOverviewFragment) this.target;
                Boolean refreshing = (Boolean) obj;
                Intrinsics.checkNotNullParameter(eventsOverviewFragment, "this$0");
                SwipeRefreshLayout refreshLayout = eventsOverviewFragment.getBinding().swipeRefresh;
                // A null emission throws here; otherwise the spinner follows the emitted value.
                Intrinsics.checkNotNullExpressionValue(refreshing, "it");
                refreshLayout.setRefreshing(refreshing.booleanValue());
                return;
            }
            case 6: {
                FollowingFragment followingFragment = (FollowingFragment) this.target;
                List participants = (List) obj;
                Intrinsics.checkNotNullParameter(followingFragment, "this$0");
                // Throws when the adapter is unset rather than dropping the list.
                ParticipantAdapter participantAdapter = followingFragment.participantsAdapter;
                if (participantAdapter != null) {
                    Intrinsics.checkNotNullExpressionValue(participants, "participants");
                    // This list always passes false for more pages, and null as the third
                    // argument.
                    participantAdapter.submitParticipants(participants, false, null);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("participantsAdapter");
                throw null;
            }
            case 7: {
                NewsletterBottomSheetFragment newsletterBottomSheetFragment = (NewsletterBottomSheetFragment) this.target;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(newsletterBottomSheetFragment, "this$0");
                newsletterBottomSheetFragment.dismiss();
                return;
            }
            case 8: {
                NotificationsFragment notificationsFragment = (NotificationsFragment) this.target;
                Boolean refreshing = (Boolean) obj;
                Intrinsics.checkNotNullParameter(notificationsFragment, "this$0");
                SwipeRefreshLayout refreshLayout = notificationsFragment.getBinding().swipeRefresh;
                Intrinsics.checkNotNullExpressionValue(refreshing, "it");
                refreshLayout.setRefreshing(refreshing.booleanValue());
                return;
            }
            case 9: {
                ParticipantDetailDuringFragment participantDetailDuringFragment = (ParticipantDetailDuringFragment) this.target;
                List splits = (List) obj;
                Intrinsics.checkNotNullParameter(participantDetailDuringFragment, "this$0");
                // Read with no guard, so the adapter must already exist when splits arrive.
                SplitsAdapter splitsAdapter = participantDetailDuringFragment.statsAdapter;
                Intrinsics.checkNotNullExpressionValue(splits, "splits");
                splitsAdapter.submitSplits(splits, null);
                return;
            }
            case 10: {
                SearchParticipantsFragment searchParticipantsFragment = (SearchParticipantsFragment) this.target;
                List participants = (List) obj;
                Intrinsics.checkNotNullParameter(searchParticipantsFragment, "this$0");
                ParticipantAdapter participantAdapter = searchParticipantsFragment.adapter;
                if (participantAdapter != null) {
                    Intrinsics.checkNotNullExpressionValue(participants, "it");
                    // Same paging rule as the events list: more pages only when pagination carries
                    // a non-null next link.
                    Pagination pagination = searchParticipantsFragment.getViewModel().pagination;
                    String next = null;
                    if (pagination != null) {
                        Links links = pagination.getLinks();
                        if (links != null) {
                            next = links.getNext();
                        }
                    }
                    participantAdapter.submitParticipants(participants, next != null, null);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            case 11: {
                SearchParticipantsViewModel searchParticipantsViewModel = (SearchParticipantsViewModel) this.target;
                String query = (String) obj;
                Intrinsics.checkNotNullParameter(searchParticipantsViewModel, "this$0");
                // A null or empty query resets the search by passing null. Queries of one or two
                // characters do nothing, and three or more start a search. For example, "ab" is
                // ignored and "abc" searches.
                if (query == null || query.length() == 0) {
                    searchParticipantsViewModel.searchParticipants(null, false);
                    return;
                } else if (query.length() >= 3) {
                    searchParticipantsViewModel.searchParticipants(query, false);
                    return;
                } else {
                    return;
                }
            }
            case 12: {
                EventProfileFragment eventProfileFragment = (EventProfileFragment) this.target;
                List updates = (List) obj;
                Intrinsics.checkNotNullParameter(eventProfileFragment, "this$0");
                View activityHeader = eventProfileFragment.getBinding().activityHeader;
                Intrinsics.checkNotNullExpressionValue(activityHeader, "binding.activityHeader");
                Intrinsics.checkNotNullExpressionValue(updates, "it");
                // The header shows (0) for a non-empty list and is GONE (8) for an empty one.
                activityHeader.setVisibility(!updates.isEmpty() ? 0 : 8);
                View activityRecycler = eventProfileFragment.getBinding().activityRecycler;
                Intrinsics.checkNotNullExpressionValue(activityRecycler, "binding.activityRecycler");
                // Same rule as the header, written as a double negation: non-empty gives VISIBLE
                // and empty gives GONE.
                activityRecycler.setVisibility(!(updates.isEmpty() ? false : true) ? 8 : 0);
                // Only the first update is shown, wrapped in a one-element list. An empty list
                // leaves the adapter's current contents as they are.
                ListUpdate listUpdate = (ListUpdate) kotlin.collections.CollectionsKt.firstOrNull(updates);
                if (listUpdate != null) {
                    ListAdapter listAdapter = eventProfileFragment.adapter;
                    // Throws NullPointerException if the adapter is unset.
                    Objects.requireNonNull(listAdapter);
                    listAdapter.submitList(kotlin.collections.CollectionsKt.listOf(listUpdate));
                    return;
                }
                return;
            }
            case 13: {
                GlobalProfileFragment globalProfileFragment = (GlobalProfileFragment) this.target;
                Boolean refreshing = (Boolean) obj;
                Intrinsics.checkNotNullParameter(globalProfileFragment, "this$0");
                SwipeRefreshLayout refreshLayout = globalProfileFragment.getBinding().swipeRefresh;
                Intrinsics.checkNotNullExpressionValue(refreshing, "it");
                refreshLayout.setRefreshing(refreshing.booleanValue());
                return;
            }
            case 14: {
                ProfileQrBottomSheetFragment profileQrBottomSheetFragment = (ProfileQrBottomSheetFragment) this.target;
                Bitmap bitmap = (Bitmap) obj;
                Intrinsics.checkNotNullParameter(profileQrBottomSheetFragment, "this$0");
                // A null bitmap changes nothing, so the loader stays visible until a real image
                // arrives. Then the loader is GONE and the content shown.
                if (bitmap != null) {
                    profileQrBottomSheetFragment.getBinding().qrImage.setImageBitmap(bitmap);
                    View loader = profileQrBottomSheetFragment.getBinding().loader;
                    Intrinsics.checkNotNullExpressionValue(loader, "binding.loader");
                    loader.setVisibility(8);
                    View content = profileQrBottomSheetFragment.getBinding().content;
                    Intrinsics.checkNotNullExpressionValue(content, "binding.content");
                    content.setVisibility(0);
                    return;
                }
                return;
            }
            case 15: {
                ProfileSetupFragment profileSetupFragment = (ProfileSetupFragment) this.target;
                Integer page = (Integer) obj;
                Intrinsics.checkNotNullParameter(profileSetupFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(page, "page");
                int intValue = page.intValue();
                RecyclerView.Adapter adapter = profileSetupFragment.getBinding().pager.getAdapter();
                // Pages at or past the pager's item count are ignored, and with no adapter the
                // count is 0. For example, with 4 pages, page 3 is applied and page 4 is dropped.
                if (intValue < (adapter != null ? adapter.getItemCount() : 0)) {
                    // Indicator and pager are moved to the same index so they stay in step.
                    profileSetupFragment.getBinding().pageIndicator.setSelection(page.intValue());
                    profileSetupFragment.getBinding().pager.setCurrentItem(page.intValue());
                    View back = profileSetupFragment.getBinding().back;
                    Intrinsics.checkNotNullExpressionValue(back, "binding.back");
                    // The back button is hidden on the first page only.
                    back.setVisibility(page.intValue() != 0 ? 0 : 8);
                    View startNumberInfo = profileSetupFragment.getBinding().startNumberInfo;
                    Intrinsics.checkNotNullExpressionValue(startNumberInfo, "binding.startNumberInfo");
                    ProfileSetupPagerAdapter profileSetupPagerAdapter = profileSetupFragment.presenter;
                    // Start-number info shows only when the presenter's fragment at this page is a
                    // ProfileSetupStartNumberFragment. With no presenter it stays GONE.
                    startNumberInfo.setVisibility(!((profileSetupPagerAdapter != null ? profileSetupPagerAdapter.getFragment(page.intValue()) : null) instanceof ProfileSetupStartNumberFragment) ? 8 : 0);
                    return;
                }
                return;
            }
            case 16: {
                ProfileSetupGpsFragment profileSetupGpsFragment = (ProfileSetupGpsFragment) this.target;
                ProfileSetupGpsViewModel.GpsStatus gpsStatus = (ProfileSetupGpsViewModel.GpsStatus) obj;
                ProfileSetupGpsFragment.Companion companion = ProfileSetupGpsFragment.Companion;
                Intrinsics.checkNotNullParameter(profileSetupGpsFragment, "this$0");
                final FragmentProfileSetupGpsBinding binding = profileSetupGpsFragment.getBinding();
                // The whole card is rebuilt from the status on each emission: title, tint,
                // description, action label, click handler and skip visibility.
                binding.title.setText(gpsStatus.titleRes);
                Context context = profileSetupGpsFragment.requireContext();
                int colorRes = gpsStatus.colorRes;
                // The color is resolved against the fragment's context, and one tint is shared by
                // both icons.
                ColorStateList tint = ColorStateList.valueOf(ContextCompat.getColor(context, colorRes));
                binding.iconPrimary.setImageTintList(tint);
                binding.iconSecondary.setImageTintList(tint);
                binding.description.setText(gpsStatus.descriptionRes);
                binding.actionButton.setText(gpsStatus.actionRes);
                // Replaces the previous listener on every emission, so a click acts on the status
                // from the latest value.
                binding.actionButton.setOnClickListener(new DispatchClickListener(gpsStatus, profileSetupGpsFragment, 10));
                View skipButton = binding.skipButton;
                Intrinsics.checkNotNullExpressionValue(skipButton, "skipButton");
                // Skip is GONE only when the status is AllSetUp and visible for every other
                // status.
                skipButton.setVisibility(!(gpsStatus instanceof ProfileSetupGpsViewModel.GpsStatus.AllSetUp) ? 0 : 8);
                return;
            }
            case 17: {
                ProfileSetupRoleFragment profileSetupRoleFragment = (ProfileSetupRoleFragment) this.target;
                Boolean enabled = (Boolean) obj;
                ProfileSetupRoleFragment.Companion companion = ProfileSetupRoleFragment.Companion;
                Intrinsics.checkNotNullParameter(profileSetupRoleFragment, "this$0");
                EventButton eventButton = profileSetupRoleFragment.getBinding().nextButton;
                Intrinsics.checkNotNullExpressionValue(enabled, "it");
                // Next is enabled exactly when the flag is true; a null flag already threw at the
                // check above.
                eventButton.setEnabled(enabled.booleanValue());
                return;
            }
            case 18: {
                ScanQrFragment scanQrFragment = (ScanQrFragment) this.target;
                Boolean loading = (Boolean) obj;
                Intrinsics.checkNotNullParameter(scanQrFragment, "this$0");
                View loadingOverlay = scanQrFragment.getBinding().loadingOverlay;
                Intrinsics.checkNotNullExpressionValue(loadingOverlay, "binding.loadingOverlay");
                Intrinsics.checkNotNullExpressionValue(loading, "loading");
                // The overlay is VISIBLE while loading is true and GONE otherwise; a null value
                // throws at the check above.
                loadingOverlay.setVisibility(!loading.booleanValue() ? 8 : 0);
                return;
            }
            case 19: {
                RaceListBottomSheetFragment raceListBottomSheetFragment = (RaceListBottomSheetFragment) this.target;
                List races = (List) obj;
                Intrinsics.checkNotNullParameter(raceListBottomSheetFragment, "this$0");
                RaceListAdapter raceListAdapter = raceListBottomSheetFragment.adapter;
                Intrinsics.checkNotNullExpressionValue(races, "it");
                // The selected race id is read from the navigation arguments on every emission. It
                // is set before submitList so the adapter knows it when rows bind.
                long selectedRaceId = RaceListBottomSheetFragmentArgs.fromBundle(raceListBottomSheetFragment.requireArguments()).getSelectedRaceId();
                // Throws NullPointerException if the adapter is unset.
                Objects.requireNonNull(raceListAdapter);
                raceListAdapter.selectedRaceId = selectedRaceId;
                raceListAdapter.submitList(races);
                return;
            }
            case 20: {
                RankingViewModel rankingViewModel = (RankingViewModel) this.target;
                Ranking ranking = (Ranking) obj;
                Intrinsics.checkNotNullParameter(rankingViewModel, "this$0");
                // A null ranking is ignored.
                if (ranking != null) {
                    Map parameters = null;
                    // A filterable ranking uses the current filter's parameters; a non-filterable
                    // one always uses an empty map.
                    if (ranking.filterable) {
                        RankingFilter rankingFilter = rankingViewModel.getRankingFilter().getValue();
                        if (rankingFilter != null) {
                            parameters = rankingFilter.getParameters();
                        }
                    } else {
                        parameters = kotlin.collections.MapsKt.emptyMap();
                    }
                    // Covers a filterable ranking whose filter LiveData holds no value, or whose
                    // parameters are null, so the request never gets a null map.
                    if (parameters == null) {
                        parameters = kotlin.collections.MapsKt.emptyMap();
                    }
                    rankingViewModel.getResultsForRanking(ranking.raceId, ranking.id, parameters);
                    return;
                }
                return;
            }
            case 21: {
                SearchRankingFragment searchRankingFragment = (SearchRankingFragment) this.target;
                List results = (List) obj;
                Intrinsics.checkNotNullParameter(searchRankingFragment, "this$0");
                app.ranking.ParticipantAdapter searchRankingAdapter = searchRankingFragment.adapter;
                // A null adapter quietly drops the results, unlike the throwing branches.
                if (searchRankingAdapter != null) {
                    Intrinsics.checkNotNullExpressionValue(results, "it");
                    SearchRankingViewModel viewModel = searchRankingFragment.getViewModel();
                    List<Participant> participants = viewModel.getParticipants().getValue();
                    Participant firstParticipant;
                    Integer position;
                    int firstPosition;
                    // Takes the current position of the first participant in the view model's
                    // list, defaulting to 1 when the list, its first element or its position is
                    // missing.
                    if (participants != null && (firstParticipant = kotlin.collections.CollectionsKt.firstOrNull(participants)) != null && (position = firstParticipant.currentPosition) != null) {
                        firstPosition = position;
                    } else {
                        firstPosition = 1;
                    }
                    // The second flag is true only when the first position is not 1 and a query is
                    // set. For example, position 5 with a query gives true, and position 1 gives
                    // false. The third flag tells whether a next-page URL exists.
                    searchRankingAdapter.setParticipants(results, firstPosition != 1 && viewModel.queryLiveData.getValue() != null, searchRankingFragment.getViewModel().nextPageUrl != null);
                    return;
                }
                return;
            }
            case 22: {
                SearchRankingViewModel searchRankingViewModel = (SearchRankingViewModel) this.target;
                String query = (String) obj;
                Intrinsics.checkNotNullParameter(searchRankingViewModel, "this$0");
                // Same thresholds as the participant search: null or empty resets, one or two
                // characters are ignored, three or more query.
                if (query == null || query.length() == 0) {
                    searchRankingViewModel.getResultsForQuery(null, false);
                    return;
                } else if (query.length() >= 3) {
                    searchRankingViewModel.getResultsForQuery(query, false);
                    return;
                } else {
                    return;
                }
            }
            case 23: {
                RankingFilterFragment rankingFilterFragment = (RankingFilterFragment) this.target;
                List items = (List) obj;
                Intrinsics.checkNotNullParameter(rankingFilterFragment, "this$0");
                View reset = rankingFilterFragment.getBinding().reset;
                Intrinsics.checkNotNullExpressionValue(reset, "binding.reset");
                Intrinsics.checkNotNullExpressionValue(items, "items");
                // Reset stays hidden until at least one filter has a value.
                boolean allEmpty = true;
                // Stops at the first item with a non-empty filterValue; an empty list keeps
                // allEmpty true.
                if (!items.isEmpty()) {
                    Iterator it = items.iterator();
                    while (it.hasNext()) {
                        FilterItemData filterItemData = (FilterItemData) it.next();
                        String filterValue = filterItemData.filterValue;
                        if (!(filterValue == null || filterValue.length() == 0)) {
                            allEmpty = false;
                            break;
                        }
                    }
                }
                // INVISIBLE (4) keeps reset's layout space while nothing is set.
                reset.setVisibility(allEmpty ? 4 : 0);
                ListAdapter listAdapter = rankingFilterFragment.adapter;
                // The list is submitted only after reset visibility is decided; an unset adapter
                // throws.
                if (listAdapter != null) {
                    listAdapter.submitList(items);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            case 24: {
                SelfieActionBottomSheetFragment selfieActionBottomSheetFragment = (SelfieActionBottomSheetFragment) this.target;
                Uri uri = (Uri) obj;
                Intrinsics.checkNotNullParameter(selfieActionBottomSheetFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(uri, "it");
                IntentBuilder intentBuilder = new IntentBuilder(selfieActionBottomSheetFragment.requireActivity());
                intentBuilder.setStream(uri);
                intentBuilder.setType("image/*");
                Intent chooserIntent = intentBuilder.createChooserIntent();
                Intrinsics.checkNotNullExpressionValue(chooserIntent, "IntentBuilder(requireAct\u2026   .createChooserIntent()");
                // The read permission lets the app the user picks read the shared image.
                chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Starts the chooser from the fragment; the activity was already required when
                // building the intent.
                selfieActionBottomSheetFragment.startActivity(chooserIntent);
                return;
            }
            case 25: {
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                List settings = (List) obj;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                ListAdapter listAdapter = settingsFragment.settingsAdapter;
                // A null adapter quietly drops the settings list.
                if (listAdapter != null) {
                    Intrinsics.checkNotNullExpressionValue(settings, "it");
                    listAdapter.submitList(settings);
                    return;
                }
                return;
            }
            case 26: {
                SettingsAppearanceFragment settingsAppearanceFragment = (SettingsAppearanceFragment) this.target;
                AppAppearance appAppearance = (AppAppearance) obj;
                Intrinsics.checkNotNullParameter(settingsAppearanceFragment, "this$0");
                // A null appearance throws here, since this branch never checks the value.
                settingsAppearanceFragment.getBinding().selectedAppearance.setText(appAppearance.getNameRes());
                return;
            }
            case 27: {
                SettingsEditProfileFragment settingsEditProfileFragment = (SettingsEditProfileFragment) this.target;
                Boolean loading = (Boolean) obj;
                Intrinsics.checkNotNullParameter(settingsEditProfileFragment, "this$0");
                View loadingOverlay = settingsEditProfileFragment.getBinding().loadingOverlay;
                Intrinsics.checkNotNullExpressionValue(loadingOverlay, "binding.loadingOverlay");
                Intrinsics.checkNotNullExpressionValue(loading, "loading");
                loadingOverlay.setVisibility(!loading.booleanValue() ? 8 : 0);
                return;
            }
            case 28: {
                SettingsFeaturesFragment settingsFeaturesFragment = (SettingsFeaturesFragment) this.target;
                List features = (List) obj;
                Intrinsics.checkNotNullParameter(settingsFeaturesFragment, "this$0");
                FeatureSettingsAdapter featureSettingsAdapter = settingsFeaturesFragment.adapter;
                Intrinsics.checkNotNullExpressionValue(features, "it");
                Objects.requireNonNull(featureSettingsAdapter);
                // The diff is computed before features is cleared and refilled and dispatched
                // after it. This way, item-level change notifications match the adapter's new
                // contents instead of forcing a full rebind.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new FeatureDiffCallback(featureSettingsAdapter, features));
                // The list is replaced in place, so the adapter keeps the same list object.
                featureSettingsAdapter.features.clear();
                featureSettingsAdapter.features.addAll(features);
                diffResult.dispatchUpdatesTo(featureSettingsAdapter);
                return;
            }
            default: {
                // Reached by any caseId other than 0 through 28, so the receiver must then be a
                // sponsor-list sheet.
                SponsorListBottomSheetFragment sponsorListBottomSheetFragment = (SponsorListBottomSheetFragment) this.target;
                List sponsors = (List) obj;
                Intrinsics.checkNotNullParameter(sponsorListBottomSheetFragment, "this$0");
                ListAdapter listAdapter = sponsorListBottomSheetFragment.adapter;
                if (listAdapter != null) {
                    Intrinsics.checkNotNullExpressionValue(sponsors, "it");
                    listAdapter.submitList(sponsors);
                    View loader = sponsorListBottomSheetFragment.getBinding().loader;
                    Intrinsics.checkNotNullExpressionValue(loader, "binding.loader");
                    // The loader is hidden only after a list is submitted; an unset adapter throws
                    // first and the loader stays.
                    loader.setVisibility(8);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
        }
    }

    /**
     * The receiver comes first, then the case number. Nothing checks that they match, so a
     * mismatch appears only when a value is emitted.
     */
    public ObserverDispatcher(Object obj, int caseId) {
        this.caseId = caseId;
        this.target = obj;
    }
}
