/*
 * Sends each search text to the search view model.
 */
package app.fragments

import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment

class SearchQueryHandler(private val fragment: SearchParticipantsFragment) : (String) -> Unit {
    override fun invoke(it: String): Unit {
        // The search is started with immediate set to false.
        fragment.viewModel.searchParticipants(it, immediate = false)
        return Unit
    }
}
