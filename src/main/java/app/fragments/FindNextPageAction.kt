/*
 * Loads the next page of participants when the list asks for more, using the pagination link held
 * by the view model of the find screen.
 */
package app.fragments

import androidx.lifecycle.viewModelScope
import app.extensions.apiCall
import app.extensions.unwrap
import app.repository.retrieveParticipantsWithUrl
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment

class FindNextPageAction(private val fragment: FindParticipantsFragment) : () -> Unit {
    override fun invoke(): Unit {
        val viewModel = fragment.viewModel
        // If pagination, its links or the next link is null, nothing is launched.
        viewModel.pagination?.links?.next
            ?.let {
                // The call runs in the view model's scope, not the fragment's.
                viewModel.viewModelScope.launch {
                    val repository = viewModel.participantsRepository
                    // A null unwrap result appends nothing; false is passed here, while the race
                    // fetch passes true.
                    apiCall { repository.retrieveParticipantsWithUrl(it) }
                        .unwrap()
                        ?.let { viewModel.appendParticipants(it, false) }
                }
            }
        return Unit
    }
}
