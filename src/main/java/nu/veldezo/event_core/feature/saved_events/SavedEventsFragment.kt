/*
 * Builds the saved events screen once its view exists: an adapter wired to handlers that get this
 * fragment, a swipe-to-refresh that calls the screen's view model, and a button that navigates to
 * the filter map. The list and its count are driven by four LiveData streams. Three come from this
 * fragment's own view model. The favourites come from the activity-scoped MainViewModel, so
 * changes made on other screens reach this one. All observers are tied to the view's lifecycle,
 * and the adapter is assigned before any of them is registered.
 */
package nu.veldezo.event_core.feature.saved_events

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.events.list.EventsAdapter
import app.extensions.NoOpBindingCallback
import app.extensions.viewBinding
import app.navigation.navigateSafe
import app.savedevents.ActionSavedEventsToFilterMap
import app.savedevents.OpenEventHandler
import app.savedevents.RetrieveNextPageAction
import app.savedevents.SavedEventsCountObserver
import app.savedevents.SavedEventsListObserver
import app.savedevents.ToggleFavoriteEventHandler
import app.time2.lazyNavController
import nu.veldezo.event_core.databinding.FragmentSavedEventsBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.lechampion.R

/**
 * The user's saved events, with their number; a tap opens an event, the star removes it, and
 * the empty state leads to the events map.
 */
class SavedEventsFragment : Hilt_SavedEventsFragment(R.layout.fragment_saved_events) {

    /**
     * Binds the layout passed to the constructor, so it is only usable between view creation and
     * view destruction.
     */
    val binding by viewBinding(FragmentSavedEventsBinding::bind, NoOpBindingCallback)

    /**
     * Scoped to this fragment, so it outlives a recreated view but not the fragment itself.
     */
    val viewModel: SavedEventsViewModel by viewModels()
    /**
     * Shared with the activity and every fragment that asks for it the same way, which is how
     * favourites toggled elsewhere show up here.
     */
    val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Read through .value only when the button is tapped, not when the fragment is constructed.
     */
    val hostHelper = lazyNavController()

    /**
     * Set in onViewCreated; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var eventsAdapter: EventsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter for every new view, so it never holds on to a destroyed RecyclerView.
        eventsAdapter = EventsAdapter(
            onEventClick = OpenEventHandler(this),
            onFavoriteClick = ToggleFavoriteEventHandler(this),
            onRetry = RetrieveNextPageAction(this),
        )
        binding.recycler.adapter = eventsAdapter

        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }
        binding.findEventsButton.setOnClickListener {
            hostHelper.value.navigateSafe(ActionSavedEventsToFilterMap())
        }

        // viewLifecycleOwner drops these observers when the view is destroyed, so a recreated view
        // does not collect duplicates. The two list observers differ only in their second
        // argument.
        viewModel.loading.observe(viewLifecycleOwner, SavedEventsListObserver(this, 0))
        viewModel.events.observe(viewLifecycleOwner, SavedEventsListObserver(this, 1))
        viewModel.eventsAmount.observe(viewLifecycleOwner, SavedEventsCountObserver(this, 1))
        // Listens on the activity's favourites and the fragment's count with the same observer
        // class, told apart by the index.
        mainViewModel.favouriteEvents.observe(viewLifecycleOwner, SavedEventsCountObserver(this, 0))
    }
}
