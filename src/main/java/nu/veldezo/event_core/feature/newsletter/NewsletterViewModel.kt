package nu.veldezo.event_core.feature.newsletter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import app.extensions.distinctUntilChanged
import app.extensions.unwrap
import app.repository.ProfileRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.launchIn

@HiltViewModel
class NewsletterViewModel
    @Inject
    constructor(
        val profileRepository: ProfileRepository,
    ) : BaseViewModel() {
        private val _subscribed = MutableLiveData<Boolean>()
        // distinctUntilChanged passes a value on only when it differs from the last one, so an
        // equal value never dismisses the sheet twice.
        val subscribed: LiveData<Boolean> = _subscribed.distinctUntilChanged()

        // Each call launches a new collection; nothing here stops a second tap while one request
        // is still running.
        fun subscribeToNewsletter() =
            flow {
                // Emits only when the update returns a profile, so a failed call shows its error
                // and never reaches this emit.
                if (profileRepository.updateNewsletter(true).unwrap() != null) emit(null)
            }.withLoadingStateIn(this)
                .onEach { _subscribed.value = true }
                .launchIn(viewModelScope)

        private val _isLoading = MutableLiveData(false)
        val isLoading: LiveData<Boolean> = _isLoading

        /** The subscribed state that app.listeners.signUpClicked sets. */
        val mutableSubscribed: MutableLiveData<Boolean> get() = _subscribed

        /** Shows the loader before the sign-up request (app.listeners.signUpClicked). */
        fun awaitInitialization() {
            _isLoading.value = true
        }

        /** Hides the loader after the sign-up request. */
        fun finishLoading() {
            _isLoading.value = false
        }

        /** Shows the loader while the flow runs. */
        private fun <T> Flow<T>.withLoadingStateIn(viewModel: NewsletterViewModel): Flow<T> =
            onStart { viewModel._isLoading.value = true }
                .onCompletion { viewModel._isLoading.value = false }
    }
