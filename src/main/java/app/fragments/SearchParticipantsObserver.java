/*
 * Observer for SearchParticipantsFragment with two behaviours picked by kind: 0 shows or hides the
 * swipe-refresh spinner from a loading flag, and any other value swaps a changed Participant into
 * the view model's participants list, matched by id.
 */
package app.fragments;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import checks.NullChecks;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment;
import nu.veldezo.event_core.feature.participants.SearchParticipantsViewModel;
import refresh.RefreshLayout;

public final class SearchParticipantsObserver implements Observer {
    /**
     * Fixed per instance; only 0 has its own branch.
     */
    public final int kind;
    public final SearchParticipantsFragment fragment;

    public SearchParticipantsObserver(final SearchParticipantsFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object o) {
        switch (this.kind) {
            case 0: {
                final SearchParticipantsFragment fragment = this.fragment;
                final Boolean loading = (Boolean)o;
                NullChecks.checkParameterNotNull(fragment, "this$0");
                final RefreshLayout swipeRefresh = fragment.getBinding().swipeRefresh;
                NullChecks.checkExpressionNotNull(loading, "loading");
                swipeRefresh.setRefreshing(loading.booleanValue());
                return;
            }
            default: {
                final SearchParticipantsFragment fragment = this.fragment;
                final Participant participant = (Participant)o;
                NullChecks.checkParameterNotNull(fragment, "this$0");
                final SearchParticipantsViewModel viewModel = fragment.getViewModel();
                NullChecks.checkExpressionNotNull(participant, "it");
                Objects.requireNonNull(viewModel);
                final List<Participant> current = viewModel.participants.d();
                List updated;
                // Copying means a new list is published; a null list becomes empty, matches
                // nothing, and so publishes nothing.
                if (current != null) {
                    updated = kotlin.collections.CollectionsKt.toMutableList(current);
                }
                else {
                    updated = new ArrayList<Participant>();
                }
                // Index of the first participant with the same id, or -1 when none; e.g. ids [3,
                // 8, 8] with id 8 give 1, so only the first duplicate is replaced.
                final Iterator iterator = updated.iterator();
                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    if (((Participant)iterator.next()).id == participant.id) {
                        break;
                    }
                    ++index;
                }
                // A participant not already in the list is ignored instead of appended.
                if (index != -1) {
                    updated.set(index, participant);
                    viewModel.participants.m(updated);
                }
                return;
            }
        }
    }
}
