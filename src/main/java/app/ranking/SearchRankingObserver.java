/*
 * Observer for the ranking search screen whose action code decides what an emitted value does.
 * Code 0 shows or hides the swipe-refresh spinner from a loading boolean. Any other code takes an
 * updated participant and swaps it into the view model's participant list by id. The list is
 * copied, edited and posted back as a new list, and nothing is posted when the participant is not
 * present.
 */
package app.ranking;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.feature.ranking.SearchRankingFragment;
import nu.veldezo.event_core.feature.ranking.SearchRankingViewModel;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SearchRankingObserver implements Observer {
    public final int action;
    public final SearchRankingFragment fragment;

    @Override
    public final void onChanged(Object o) {
        switch (action) {
            case 0:
                {
                    SearchRankingFragment fragment = this.fragment;
                    Boolean loading = (Boolean) o;
                    SwipeRefreshLayout swipeRefresh = fragment.getBinding().swipeRefresh;
                    // The Boolean is unboxed here, so a null loading value would throw.
                    swipeRefresh.setRefreshing(loading);
                    return;
                }
            default:
                {
                    // Replaces the updated participant in the current results
                    SearchRankingFragment fragment = this.fragment;
                    Participant participant = (Participant) o;
                    SearchRankingViewModel model = fragment.getViewModel();
                    List<Participant> list = model.getParticipants().getValue();
                    List<Participant> mutableList;
                    if (list != null) {
                        // Works on a copy so the list held by the LiveData is not changed in place
                        // and observers receive a new list instance.
                        mutableList = CollectionsKt.toMutableList(list);
                    } else {
                        mutableList = new ArrayList<>();
                    }
                    Iterator<Participant> iterator = mutableList.iterator();
                    int index = 0;
                    // Finds the index of the first participant with the same id, or -1 when none
                    // matches; for example, ids [5, 9, 12] with updated id 9 give index 1.
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1;
                            break;
                        }
                        if (iterator.next().id == participant.id) {
                            break;
                        }
                        index++;
                    }
                    // Skipping setValue when no match is found avoids notifying observers about a
                    // participant that isn't in the results.
                    if (index != -1) {
                        mutableList.set(index, participant);
                        model.getParticipants().setValue(mutableList);
                    }
                    return;
                }
        }
    }

    public SearchRankingObserver(SearchRankingFragment fragment, int i) {
        action = i;
        this.fragment = fragment;
    }
}
