package nu.veldezo.event_core.feature.events_search

import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.ActionGlobalEventDetailBottomSheetFragment
import app.navigation.navigateSafe
import app.time2.KeyboardUtils
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.feature.main.MainViewModel

/**
 * The search screen's actions (back, scroll to top, opening an event), made lazily for the
 * fragment so that they reach its binding only once the view exists.
 */
class SearchEventsActions(val fragment: SearchEventsFragment) {

    /**
     * The keyboard is found by the search input's window token, so this needs the binding and only
     * works while the view exists.
     */
    private fun hideKeyboard() =
        KeyboardUtils.hideKeyboard(fragment, fragment.binding.searchBarInput.windowToken)

    /**
     * The keyboard is hidden first, while the binding still holds the view.
     */
    fun onBackClick() {
        hideKeyboard()
        fragment.findNavController().navigateUp()
    }

    /**
     * Smooth scroll to position 0, the top of the list.
     */
    fun onScrollToTopButtonClick() = fragment.binding.recycler.smoothScrollToPosition(0)

    /** A selection closes the keyboard, so the event's detail is not covered. */
    fun onEventSelected(event: Event) = hideKeyboard()

    /**
     * Only the event's id goes to the detail sheet; mainViewModel is not read here.
     */
    fun onEventOpened(mainViewModel: MainViewModel, event: Event) =
        fragment.findNavController().navigateSafe(ActionGlobalEventDetailBottomSheetFragment(event.id))

    /** The scroll-to-top button shows once the list is scrolled down. */
    fun onRecyclerScrolled() {
        // canScrollVertically(-1) is true when content lies above, so the button stays hidden at
        // the top.
        fragment.binding.scrollToTopButton.isVisible = fragment.binding.recycler.canScrollVertically(-1)
    }

    fun onLoadingStateChanged(loading: Boolean) {
        fragment.binding.swipeRefresh.isRefreshing = loading
    }
}

/** The search screen's actions, made on first use. */
fun KeyboardUtils.entryPoint(fragment: SearchEventsFragment) = lazy { SearchEventsActions(fragment) }
