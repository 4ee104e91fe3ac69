/*
 * One LiveData observer class serves two streams of RankingViewModel, chosen by mode. In mode 0,
 * each emitted RankingFilter reloads the ranking results with the filter's parameters, provided
 * the current ranking is filterable. In any other mode, each emission is a pair of participant and
 * race. Any running polling job is cancelled first. If the participant belongs to that race, its
 * stats are then published once before or after the race, or kept updated by a coroutine during
 * it. The mode decides the cast applied to each value, so an observer must be attached to a stream
 * of the matching type.
 */
package app.ranking;

import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.Race;
import nu.veldezo.event_core.data.model.RaceState;
import nu.veldezo.event_core.data.model.Ranking;
import nu.veldezo.event_core.data.model.RankingFilter;
import nu.veldezo.event_core.feature.ranking.RankingViewModel;

import app.event.ParticipantStats;
import coroutine.Launcher;
import jobs.ActiveCountdown;
import jobs.CountdownJob;
import tuple.ValuePair;

/**
 * Observer for the ranking view model; mode 0 reacts to filter changes, and any other mode reacts
 * to the pair of participant and race.
 */
public final class RankingFilterObserver implements androidx.lifecycle.Observer {
    /**
     * Fixed at construction: 0 selects the filter branch and every other value selects the
     * participant and race branch, which also decides the casts below.
     */
    public final int mode;
    public final RankingViewModel viewModel;

    public RankingFilterObserver(RankingViewModel rankingViewModel, int mode) {
        this.mode = mode;
        this.viewModel = rankingViewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        // Used as a flag that stays 1 only if the current ranking exists and is filterable. For
        // example, a ranking with filterable false sets it to 0, and the filter is ignored.
        int filterable = 1;
        switch (this.mode) {
            case 0:
                RankingViewModel rankingViewModel = this.viewModel;
                RankingFilter rankingFilter = (RankingFilter) obj;
                // A null filter, or a ranking that is missing or not filterable, triggers no
                // reload.
                if (rankingFilter != null) {
                    Ranking ranking = (Ranking) rankingViewModel.rankingDetail.d();
                    if (!(ranking != null && ranking.filterable)) {
                        filterable = 0;
                    }
                    if (filterable != 0) {
                        Race race = (Race) rankingViewModel.race.d();
                        // -1 is passed when no race or ranking has loaded yet.
                        long raceId = race != null ? race.raceId : -1;
                        Ranking ranking2 = (Ranking) rankingViewModel.rankingDetail.d();
                        // For example, with no race loaded and ranking id 12, this calls
                        // loadResults(-1, 12, parameters).
                        rankingViewModel.loadResults(raceId, ranking2 != null ? ranking2.id : -1, rankingFilter.parameters);
                        return;
                    }
                    return;
                }
                return;
            default:
                RankingViewModel rankingViewModel2 = this.viewModel;
                // A value of another type here throws ClassCastException, which is why in this
                // mode the observer must be attached to a stream of pairs.
                ValuePair pair = (ValuePair) obj;
                Participant participant = (Participant) pair.first;
                Race race2 = (Race) pair.second;
                CountdownJob pollingJob = rankingViewModel2.pollingJob;
                // Any previous polling is always cancelled first, so at most one stats job runs
                // even when the new pair does not qualify.
                if (pollingJob != null) {
                    pollingJob.cancel(null);
                }
                // Stats are only shown when the participant belongs to the given race.
                if (participant != null && race2 != null && participant.raceId == race2.raceId) {
                    RaceState raceState = participant.state.getRaceState();
                    switch (raceState) {
                        case BEFORE:
                        case AFTER:
                            // Before or after the race the stats are fixed, so they are computed
                            // once rather than polled.
                            ParticipantStats stats = Participant.progressAt$default(participant, null, 3);
                            // The stats are published paired with the race's state.
                            rankingViewModel2.raceAndState.m(new ValuePair<>(stats, race2.state));
                            return;
                        case DURING:
                            // During the race a coroutine in the view model's scope keeps the
                            // stats updated; it is stored so the next emission can cancel it.
                            rankingViewModel2.pollingJob = (ActiveCountdown) Launcher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(rankingViewModel2), null, new AutoUpdateStatsCoroutine(rankingViewModel2, participant, race2, null), 3);
                            return;
                        // Any other race state publishes nothing, and the old polling job has
                        // already been cancelled.
                        default:
                            return;
                    }
                } else {
                    // A missing participant or race, or a participant from another race, leaves
                    // polling stopped and publishes nothing.
                    return;
                }
        }
    }
}
