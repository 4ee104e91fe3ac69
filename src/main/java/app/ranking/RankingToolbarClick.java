/*
 * Click handler for the ranking list screen whose action code picks one of four behaviours. Code 0
 * logs a filter click and navigates with the last viewed ranking id from default preferences. Code
 * 1 logs an info click and opens the ranking info bottom sheet, and 2 smooth-scrolls the list to
 * the top. Any other code logs a profile click and then either sets the view model's loadingState
 * to true, when the selected participant is already loaded, or launches a coroutine that loads
 * that participant's page.
 */
package app.ranking;

import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.flow.Flows;
import androidx.navigation.NavController;
import app.analytics.AnalyticsEvent;
import app.analytics.EventParams;
import app.prefs.AppPreferences;
import h9.Coroutines;
import eventui.SlowSmoothScroller;
import kotlin.collections.EmptyList;
import lb.RuntimeChecks;

import java.util.Iterator;
import java.util.List;

import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.feature.ranking.RankingListFragment;
import nu.veldezo.event_core.feature.ranking.RankingViewModel;
import nu.veldezo.lechampion.R;

public final class RankingToolbarClick implements View.OnClickListener {
    public final int action;
    public final RankingListFragment fragment;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        switch (action) {
            case 0:
                {
                    RankingListFragment fragment = this.fragment;
                    fragment.getRankingViewModel().settings.analytics.track(new AnalyticsEvent("rankings_click_filter", new EventParams.IdAndNameParams()));
                    NavController navController = fragment.getNavController();
                    SharedPreferences sharedPreferences = AppPreferences.defaultPreferences;
                    // Default preferences must be initialised before a filter click; while they
                    // are null the helper throws for that property name.
                    if (sharedPreferences == null) {
                        RuntimeChecks.throwUninitializedProperty("defaultPreferences");
                        throw null;
                    }
                    // -1 is both the stored default and the id sent when nothing was viewed, so
                    // the branch below only copies a real stored id; for example, a stored 42
                    // navigates with 42 and a missing key navigates with -1.
                    long rankingId = -1L;
                    Long lastViewedRanking = sharedPreferences.getLong("last_viewed_ranking", -1L);
                    if (lastViewedRanking.longValue() != -1L) {
                        rankingId = lastViewedRanking.longValue();
                    }
                    Flows.moveFocus(navController, new ActionRankingListToZalveZoFragment(rankingId));
                    return;
                }
            case 1:
                {
                    RankingListFragment fragment = this.fragment;
                    fragment.getRankingViewModel().settings.analytics.track(new AnalyticsEvent("rankings_click_info", new EventParams.IdAndNameParams()));
                    // Navigates by action resource id through the navigateSafe helper instead of a
                    // generated directions object.
                    app.navigation.NavigationKt.navigateSafe(R.id.action_ranking_list_to_rankingInfoBottomSheetFragment,
                            fragment.getNavController());
                    return;
                }
            case 2:
                {
                    // Scrolls the list back to the top
                    RankingListFragment fragment = this.fragment;
                    RecyclerView.SmoothScroller slowSmoothScroller = new SlowSmoothScroller(fragment.requireContext());
                    // Target position 0 is the first item of the list.
                    slowSmoothScroller.setTargetPosition(0);
                    RecyclerView.LayoutManager layoutManager = fragment.getBinding().recyclerView.getLayoutManager();
                    // With no layout manager attached yet the scroll is skipped rather than
                    // failing.
                    if (layoutManager != null) {
                        layoutManager.startSmoothScroll(slowSmoothScroller);
                    }
                    return;
                }
            default:
                {
                    RankingListFragment fragment = this.fragment;
                    fragment.getRankingViewModel().settings.analytics.track(new AnalyticsEvent("rankings_click_profile", new EventParams.IdAndNameParams()));
                    RankingViewModel rankingViewModel = fragment.getRankingViewModel();
                    // A null participant list is treated as empty, so the search below finds no
                    // match.
                    Iterable list = (List<Participant>) rankingViewModel.participants.getValue();
                    if (list == null) {
                        list = EmptyList.INSTANCE;
                    }
                    Participant participant = rankingViewModel.selectedParticipant.getValue();
                    // Whether the selected participant is already in the loaded list
                    boolean inList = false;
                    // Matching is by id, not object equality, so a refreshed copy of the same
                    // participant still counts; with no selection inList stays false.
                    if (participant != null) {
                        Object match = null;
                        Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            if (((Participant) next).id == participant.id) {
                                match = next;
                                break;
                            }
                        }
                        inList = match != null;
                    }
                    // The participant is already loaded, so only the loading flag is set and
                    // nothing is fetched.
                    if (inList) {
                        rankingViewModel.loadingState.setValue(Boolean.TRUE);
                    } else {
                        String rankingName = rankingViewModel.rankingName;
                        // Without a ranking name no page load starts, and the click does nothing
                        // beyond the analytics event.
                        if (rankingName != null) {
                            // The coroutine runs in the view model's scope, so it is cancelled
                            // together with the view model.
                            Coroutines.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(rankingViewModel), null, new LinkedParticipantPageCoroutine(rankingViewModel, rankingName, null), 3);
                        }
                    }
                    return;
                }
        }
    }

    public RankingToolbarClick(RankingListFragment fragment, int i) {
        action = i;
        this.fragment = fragment;
    }
}
