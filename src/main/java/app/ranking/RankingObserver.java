/*
 * One observer type serves five kinds of observed value on the ranking list screen, and the action
 * code fixed at construction decides how each emitted value is applied. Code 0 tints the filter
 * button and 1 feeds the rankings adapter. Code 2 shows or hides the linked-participant row, and 3
 * feeds the results adapter with paging hints. Any other code ignores the value and refreshes the
 * view model. The emitted Object is cast to the type its code expects, so each observer must watch
 * a stream of the matching type.
 */
package app.ranking;

import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import java.util.List;

import a0.CommitCallback;
import app.event2.ThemeColors;
import kotlin.collections.CollectionsKt;
import lb.RuntimeChecks;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.feature.ranking.RankingListFragment;
import nu.veldezo.event_core.feature.ranking.RankingViewModel;
import nu.veldezo.lechampion.R;
import androidx.core.content.ContextCompat;

public final class RankingObserver implements Observer {
    public final int action;
    public final RankingListFragment fragment;

    @Override
    public final void onChanged(Object o) {
        int action = this.action;
        switch (action) {
            case 0:
                {
                    RankingListFragment fragment = this.fragment;
                    // The value is unboxed below, so a null emission would throw.
                    Boolean isFiltering = (Boolean) o;
                    ImageView filterButton = fragment.getBinding().filterButton;
                    // When filtering is active the button takes the current theme's primary tint;
                    // otherwise it takes the color_on_background_40 resource.
                    filterButton.setImageTintList(isFiltering.booleanValue() ? ThemeColors.current.getPrimaryTint()
                            : ContextCompat.getColorStateList(fragment.requireContext(), R.color.color_on_background_40));
                    return;
                }
            case 1:
                {
                    RankingListFragment fragment = this.fragment;
                    List rankings = (List) o;
                    ListAdapter rankingsAdapter = fragment.rankingsAdapter;
                    // If the adapter has not been assigned yet, the helper throws for the named
                    // property, so nothing is submitted to a missing adapter.
                    if (rankingsAdapter == null) {
                        RuntimeChecks.throwUninitializedProperty("rankingsAdapter");
                        throw null;
                    }
                    // ListAdapter runs the second argument once the new list is committed, so the
                    // callback sees the updated adapter contents.
                    rankingsAdapter.submitList(rankings, new CommitCallback(rankings, fragment, 13));
                    return;
                }
            case 2:
                {
                    RankingListFragment fragment = this.fragment;
                    Boolean visible = (Boolean) o;
                    View root = fragment.getBinding().linkedParticipant.root;
                    // 8 and 0 are View.GONE and View.VISIBLE, so a hidden row takes no layout
                    // space.
                    root.setVisibility(!visible.booleanValue() ? 8 : 0);
                    return;
                }
            case 3:
                {
                    RankingListFragment fragment = this.fragment;
                    List results = (List) o;
                    ResultsAdapter resultsAdapter = fragment.resultsAdapter;
                    if (resultsAdapter == null) {
                        RuntimeChecks.throwUninitializedProperty("resultsAdapter");
                        throw null;
                    }
                    RankingViewModel model = fragment.getRankingViewModel();
                    List<Participant> participants = model.participants.getValue();
                    Participant participant;
                    Integer position;
                    int firstPosition;
                    // The first shown position comes from the first loaded participant and
                    // defaults to 1 when the list is null or empty or that position is null. For
                    // example, with a first position of 51 and a non-null previous cursor the
                    // adapter is told earlier results exist; position 1 always reports none. A
                    // non-null next cursor means later results exist.
                    if (participants != null && (participant = CollectionsKt.firstOrNull(participants)) != null
                            && (position = participant.position) != null) {
                        firstPosition = position;
                    } else {
                        firstPosition = 1;
                    }
                    // Earlier results exist when the first shown position is not 1
                    resultsAdapter.submitResults(results, firstPosition != 1 && model.previousCursor != null,
                            fragment.getRankingViewModel().nextCursor != null);
                    return;
                }
            default:
                {
                    RankingListFragment fragment = this.fragment;
                    // The emitted value is ignored; only a refresh is triggered.
                    fragment.getRankingViewModel().refresh();
                    return;
                }
        }
    }

    public RankingObserver(RankingListFragment fragment, int i) {
        action = i;
        this.fragment = fragment;
    }
}
