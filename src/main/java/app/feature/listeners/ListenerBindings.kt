package app.feature.listeners

import app.ui.binding.FragmentFindParticipantsBinding
import nu.veldezo.event_core.databinding.FragmentRankingListBinding
import nu.veldezo.event_core.databinding.FragmentSearchEventsBinding

/** The names these listeners give the screens' views. */
val FragmentSearchEventsBinding.searchBar get() = searchBarInput

/**
 * The events search list, under the short name rv.
 */
val FragmentSearchEventsBinding.rv get() = recycler

/**
 * The participants list, under the same rv name.
 */
val FragmentFindParticipantsBinding.rv get() = recycler

/** The ranking screen's results list. */
val FragmentRankingListBinding.rvLeaderboard get() = resultsRecycler
