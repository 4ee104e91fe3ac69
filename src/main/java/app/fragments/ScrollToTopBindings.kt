/*
 * Gives three screens' bindings one shared property name, recyclerView, so code that takes any of
 * them reaches the list the same way; each getter just returns that binding's recycler.
 */
package app.fragments

import nu.veldezo.event_core.databinding.FragmentSearchParticipantsBinding
import nu.veldezo.event_core.databinding.FragmentSearchRankingsBinding
import nu.veldezo.event_core.databinding.FragmentTimelineBinding

/** The list ScrollToTopListener watches on each screen. */
val FragmentSearchParticipantsBinding.recyclerView get() = recycler

val FragmentSearchRankingsBinding.recyclerView get() = recycler

val FragmentTimelineBinding.recyclerView get() = recycler
