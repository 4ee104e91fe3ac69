/*
 * Loads the next page of search results using the pagination link held by the search view model.
 */
package app.fragments

import androidx.lifecycle.viewModelScope
import app.extensions.apiCall
import app.extensions.unwrap
import app.repository.retrieveParticipantsWithUrl
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment

class SearchNextPageAction(private val fragment: SearchParticipantsFragment) : () -> Unit {
    override fun invoke(): Unit {
        val viewModel = fragment.viewModel
        // Nothing happens if any part of the next link is null.
        viewModel.pagination?.links?.next?.let {
            viewModel.viewModelScope.launch {
                val repository = viewModel.participantsRepository
                // The page is appended only if unwrap gives a value. The work runs in the view
                // model's scope.
                apiCall { repository.retrieveParticipantsWithUrl(it) }
                    .unwrap()
                    ?.let { viewModel.appendPage(it) }
            }
        }
        return Unit
    }
}
