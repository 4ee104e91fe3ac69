/*
 * Exposes sponsor categories as LiveData read from the repository's DAO, and launches one
 * repository fetch in viewModelScope when the view model is created, so the fetch is not repeated
 * when the view is recreated. The fetch's return value is not read here; observers see only what
 * the DAO emits.
 */
package nu.veldezo.event_core.feature.sponsor

import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.SponsorCategory
import app.repository.SponsorRepository
import app.click.TrackingEvents
import base.BaseViewModel

@HiltViewModel
class SponsorViewModel @Inject constructor(
    val sponsorRepository: SponsorRepository,
    val errorReporter: TrackingEvents
) : BaseViewModel() {

    val categories: LiveData<List<SponsorCategory>> = sponsorRepository.sponsorCategoryDao.getAll()

    init {
        viewModelScope.launch { sponsorRepository.fetchSponsorCategories() }
    }
}
