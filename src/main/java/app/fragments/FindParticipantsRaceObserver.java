/*
 * Observer for FindParticipantsFragment whose kind 0 turns a list of SelectableRace items into the
 * race adapter's content, prefixed with a placeholder race, and whose other kinds react to a
 * Profile by reloading the view model. The placeholder's selection mirrors whether any real race
 * is selected.
 */
package app.fragments;

import androidx.lifecycle.Observer;

import java.time.ZonedDateTime;

import java.util.Iterator;
import java.util.List;

import app.event.SelectableRace;
import builder.GrowableList;
import builders.ListBuilders;
import callbacks.CommitCallback;
import checks.NullChecks;
import nu.veldezo.event_core.data.model.Profile;
import nu.veldezo.event_core.data.model.Race;
import nu.veldezo.event_core.data.model.RaceStartType;
import nu.veldezo.event_core.data.model.RaceState;
import nu.veldezo.event_core.data.model.RaceStats;
import nu.veldezo.event_core.data.model.Sport;
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment;
import nu.veldezo.event_core.data.model.geojson.Route;

public final class FindParticipantsRaceObserver implements Observer {
    public final int kind;
    public final FindParticipantsFragment fragment;

    public FindParticipantsRaceObserver(final FindParticipantsFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object o) {
        switch (this.kind) {
            case 0: {
                final FindParticipantsFragment fragment = this.fragment;
                final List list = (List)o;
                NullChecks.checkParameterNotNull(fragment, "this$0");
                // raceAdapter must be set before races arrive; when unset this branch ends in an
                // exception.
                final androidx.recyclerview.widget.y_2 raceAdapter = fragment.raceAdapter;
                if (raceAdapter == null) {
                    NullChecks.throwUninitialized("raceAdapter");
                    throw null;
                }
                NullChecks.checkExpressionNotNull(list, "races");
                // The callback is constructed from the incoming races and the fragment.
                final CommitCallback callback = new CommitCallback(list, fragment, 11);
                final GrowableList<SelectableRace> items = new GrowableList<>();
                boolean anySelected = false;
                // The labeled block sets anySelected true on the first selected race and false
                // otherwise, including for an empty list.
                search: {
                    if (!list.isEmpty()) {
                        final Iterator<SelectableRace> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().selected) {
                                anySelected = true;
                                break search;
                            }
                        }
                    }
                    anySelected = false;
                }
                // The leading placeholder race ("all races") is selected when no real race is.
                final boolean noneSelected = !anySelected;
                // The placeholder gets the current time on every update.
                final ZonedDateTime now = ZonedDateTime.now();
                NullChecks.checkExpressionNotNull(now, "now()");
                items.add(new SelectableRace(new Race(-1L, "", now, 0.0, RaceState.BEFORE, Sport.UNKNOWN, RaceStartType.GUNTIME, new RaceStats(null, null, null, null, null, null, 63, null), new Route(kotlin.collections.CollectionsKt.emptyList()), null, null, null, 0.0, 7680, null), noneSelected));
                // The placeholder always comes first, then the races in their given order; e.g.
                // [A, B] with neither selected gives [placeholder selected, A, B], and with B
                // selected the placeholder is unselected.
                items.addAll(list);
                // The built list and the callback created above are handed to the adapter
                // together.
                raceAdapter.v(ListBuilders.build(items), callback);
                return;
            }
            default: {
                final FindParticipantsFragment fragment = this.fragment;
                final Profile profile = (Profile)o;
                NullChecks.checkParameterNotNull(fragment, "this$0");
                // The Profile itself is not read; any emission just triggers reload.
                fragment.getViewModel().reload();
                return;
            }
        }
    }
}
