/*
 * Shows the events overview: a swipe-to-refresh list inside a collapsing app bar whose header
 * shapes slide apart as the bar collapses. onCreate starts the event store load once.
 * onViewCreated wires refresh, search and the adapter, then observes loading, favourites and
 * overview data, with EventsOverviewObserver building the list into the adapter field. The app bar
 * calls onOffsetChanged on every scroll, which toggles refresh and moves the shapes. The binding
 * teardown undoes the listener and view references that onViewCreated set.
 */
package nu.veldezo.event_core.feature.events_overview

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.extensions.colorFromAttr
import com.google.android.material.appbar.AppBarLayout
import config.ConfigBridge
import javax.inject.Inject
import kotlin.math.abs
import app.time2.lazyNavController
import nu.veldezo.event_core.databinding.FragmentMireRiaBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.lechampion.R
import app.extensions.onLaidOut
import app.extensions.viewBinding

class EventsOverviewFragment : Hilt_EventsOverviewFragment(R.layout.fragment_events_overview),
    AppBarLayout.OnOffsetChangedListener {

    /**
     * Teardown when the view binding is released: detaches the offset listener and drops view
     * references so nothing keeps the destroyed view alive.
     */
    val binding: FragmentMireRiaBinding by viewBinding(FragmentMireRiaBinding::bind) {
        appBarLayout.removeOnOffsetChangedListener(this@EventsOverviewFragment)

        shapeLeftView = null
        shapeRightView = null

        // Clearing the recycler's adapter unhooks the adapter from the old view; the field is
        // cleared too so later observer callbacks see null.
        recycler.adapter = null
        adapter = null
    }

    /**
     * Set by the Hilt base class's inject call during onAttach, so it is ready before
     * onViewCreated reads hasSingleSport and sports.
     */
    @Inject
    lateinit var configBridge: ConfigBridge

    val viewModel: EventsOverviewViewModel by viewModels()
    /**
     * Scoped to the activity, so the favourites it holds are shared with the activity's other
     * screens.
     */
    val mainViewModel: MainViewModel by activityViewModels()
    val navController by lazyNavController()

    /**
     * Null before onViewCreated and again after teardown; the observers reach it through ?.let, so
     * they do nothing in those windows.
     */
    var adapter: EventsOverviewAdapter? = null

    /**
     * Looked up by tag from the header in onViewCreated and cleared in the binding teardown.
     */
    var shapeLeftView: View? = null
    var shapeRightView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, not on every view recreation.
        viewModel.eventStore.load()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) = with(binding) {
        shapeLeftView = header.findViewWithTag("shapeLeft")
        shapeRightView = header.findViewWithTag("shapeRight")

        // Swiping down to refresh
        refresh.setColorSchemeColors(refresh.colorFromAttr(R.attr.colorPrimary))
        // A swipe refetches, and the loading observer below turns the spinner off when the fetch
        // ends.
        refresh.setOnRefreshListener {
            viewModel.retrieveOverview()
        }

        // Removed again in the binding teardown; adding without removing would leave listeners on
        // a stale app bar.
        appBarLayout.addOnOffsetChangedListener(this@EventsOverviewFragment)

        // Events search
        searchBarInput.setOnClickListener(EventsOverviewClickListener(this@EventsOverviewFragment, 0))

        // Adapter
        recycler.adapter = EventsOverviewAdapter(
            !configBridge.hasSingleSport(),
            configBridge.sports,
            OverviewItemClickHandler(this@EventsOverviewFragment),
            OpenCountryListAction(this@EventsOverviewFragment),
            EventClickHandler(this@EventsOverviewFragment),
        ).also {
            // Kept in a field so the favourites observer can refresh rows without reaching through
            // the binding.
            adapter = it
        }

        header.onLaidOut(HeaderTransitionHandler(this@EventsOverviewFragment))

        // Update favourites
        mainViewModel.favouriteEvents.observe(viewLifecycleOwner) {
            // Any favourites change redraws every row, since the adapter is not told which events
            // changed.
            adapter?.notifyDataSetChanged()
        }

        // UI States
        viewModel.loading.observe(viewLifecycleOwner) {
            // Follows the view model's loading flag, so the spinner also shows for loads the swipe
            // did not start, such as the one from the view model's init.
            refresh.isRefreshing = it
        }

        // Update list data
        viewModel.overview.observe(viewLifecycleOwner, EventsOverviewObserver(this@EventsOverviewFragment))
    }

    /**
     * The offset is 0 when fully expanded and negative as the bar collapses. For example, with a
     * scroll range of 200, an offset of -100 gives fraction 0.5, disables refresh and moves the
     * left shape left by half its width.
     */
    override fun onOffsetChanged(
        appBarLayout: AppBarLayout,
        verticalOffset: Int,
    ) {
        // Sync SwipeRefreshLayout state with collapse state
        binding.refresh.isEnabled = verticalOffset >= 0

        // Collapse fraction: 0 = fully expanded, 1 = fully collapsed
        val fraction =
            abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange

        // Delay moving the right shape until the scroll has progressed
        val startDelay = 0.4f

        // Example: fraction 0.5 gives 0.1, and anything below 0.4 gives 0, so the right shape
        // stays put early on.
        val headerFraction = (fraction - startDelay).coerceAtLeast(0f)

        // Translate shapes horizontally based on scroll offset from
        // the starting positions in the layout file
        shapeLeftView?.translationX = -shapeLeftView!!.measuredWidth * fraction
        // At fraction 1 the right shape moves right by 0.6 of its width, because the 0.4 delay is
        // subtracted first, while the left shape moves its full width.
        shapeRightView?.translationX = shapeRightView!!.measuredWidth * headerFraction
    }

    /** The header's button opens the events website, as the more button does. */
    fun onHeaderButtonClick() = EventsOverviewClickListener(this, 1).onClick(binding.header)

    /**
     * Same action as the header button, kind 1; the header is passed as the clicked view, but the
     * listener never reads the view.
     */
    fun onMoreButtonClick() = EventsOverviewClickListener(this, 1).onClick(binding.header)
}
