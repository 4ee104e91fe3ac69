/*
 * Click listener for the ranking list screen whose action code picks one of two navigations. Code
 * 0 opens the race list for the current race. Any other code logs a search click and opens ranking
 * search for the current race and ranking. Both branches read the race and ranking from the
 * fragment's ranking view model at click time and pass -1 for any that is not yet loaded.
 */
package app.ranking;

import android.view.View;

import app.flow.Flows;
import androidx.navigation.NavController;
import app.analytics.AnalyticsEvent;
import app.analytics.EventParams;
import nu.veldezo.event_core.data.model.Race;
import nu.veldezo.event_core.data.model.Ranking;
import nu.veldezo.event_core.feature.ranking.RankingListFragment;

public final class RankingClick implements View.OnClickListener {
    public final int action;
    public final RankingListFragment fragment;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        // Sentinel id sent when no race or ranking has been loaded yet; for example, a null race
        // gives raceId -1.
        long fallbackId = -1L;
        switch (action) {
            case 0:
                {
                    RankingListFragment fragment = this.fragment;
                    NavController navController = fragment.getNavController();
                    Race race = fragment.getRankingViewModel().race.getValue();
                    long raceId = race != null ? race.raceId : fallbackId;
                    Flows.moveFocus(navController, new ActionRankingListToRaceList(raceId));
                    return;
                }
            default:
                {
                    RankingListFragment fragment = this.fragment;
                    // The search event is tracked with empty id-and-name parameters before
                    // navigation starts.
                    fragment.getRankingViewModel().getAnalytics().getTracker().track(new AnalyticsEvent("rankings_click_search", new EventParams.IdAndNameParams()));
                    NavController navController = fragment.getNavController();
                    Race race = fragment.getRankingViewModel().race.getValue();
                    long raceId = race != null ? race.raceId : -1L;
                    Ranking ranking = fragment.getRankingViewModel().rankingDetail.getValue();
                    // The ranking comes from rankingDetail, so a search opened before the detail
                    // loads gets rankingId -1 even when a race is known.
                    long rankingId = ranking != null ? ranking.id : fallbackId;
                    Flows.moveFocus(navController, new ActionRankingListToSearchRankingFragment(raceId, rankingId));
                    return;
                }
        }
    }

    /**
     * i is the action code read in onClick; 0 selects the race list and every other value selects
     * the search branch.
     */
    public RankingClick(RankingListFragment fragment, int i) {
        action = i;
        this.fragment = fragment;
    }
}
