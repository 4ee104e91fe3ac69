/*
 * Observer for FindParticipantsFragment whose kind selects among three updates. Kind 0 mirrors a
 * loading flag onto the swipe-refresh spinner, kind 1 submits a participant list to the adapter
 * together with whether another page exists, and any other kind swaps a changed Participant into
 * the view model's participants list by id.
 */
package app.fragments;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import checks.NullChecks;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment;
import nu.veldezo.event_core.feature.participants.FindParticipantsViewModel;
import nu.veldezo.shared.data.model.Links;
import nu.veldezo.shared.data.model.Pagination;
import refresh.RefreshLayout;

public final class FindParticipantsObserver implements Observer {
    public final int kind;
    public final FindParticipantsFragment fragment;

    public FindParticipantsObserver(final FindParticipantsFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object o) {
        switch (this.kind) {
            case 0: {
                final FindParticipantsFragment fragment = this.fragment;
                final Boolean loading = (Boolean)o;
                NullChecks.checkParameterNotNull(fragment, "this$0");
                final RefreshLayout swipeRefresh = fragment.getBinding().swipeRefresh;
                NullChecks.checkExpressionNotNull(loading, "it");
                swipeRefresh.setRefreshing(loading.booleanValue());
                return;
            }
            case 1: {
                final FindParticipantsFragment fragment = this.fragment;
                final List list = (List)o;
                NullChecks.checkParameterNotNull(fragment, "this$0");
                final ParticipantAdapter participantsAdapter = fragment.participantsAdapter;
                // participantsAdapter must be set before a list arrives; when unset this branch
                // ends in an exception rather than skipping the update.
                if (participantsAdapter == null) {
                    NullChecks.throwUninitialized("participantsAdapter");
                    throw null;
                }
                NullChecks.checkExpressionNotNull(list, "it");
                final Pagination pagination = fragment.getViewModel().pagination;
                Links links;
                String next;
                // More pages are assumed only when pagination, its links and links.next are all
                // present; any missing piece leaves next null and so passes false.
                if (pagination != null && (links = pagination.links) != null) {
                    next = links.next;
                }
                else {
                    next = null;
                }
                // e.g. a pagination whose links.next is set passes true, otherwise false; the
                // trailing null and 4 are passed unchanged on every call.
                ParticipantAdapter.submit(participantsAdapter, list, next != null, null, 4);
                return;
            }
            default: {
                final FindParticipantsFragment fragment = this.fragment;
                final Participant participant = (Participant)o;
                NullChecks.checkParameterNotNull(fragment, "this$0");
                final FindParticipantsViewModel viewModel = fragment.getViewModel();
                NullChecks.checkExpressionNotNull(participant, "it");
                Objects.requireNonNull(viewModel);
                final List<Participant> current = viewModel.participants.d();
                List updated;
                // The current list is copied so a new list is published; a null list becomes empty
                // and then matches nothing.
                if (current != null) {
                    updated = kotlin.collections.CollectionsKt.toMutableList(current);
                }
                else {
                    updated = new ArrayList<Participant>();
                }
                // Finds the first participant with the same id, leaving index -1 when none
                // matches; ids [2, 5] with id 5 give 1.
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
                // Participants not already listed are dropped and nothing is published.
                if (index != -1) {
                    updated.set(index, participant);
                    viewModel.participants.m(updated);
                }
                return;
            }
        }
    }
}
