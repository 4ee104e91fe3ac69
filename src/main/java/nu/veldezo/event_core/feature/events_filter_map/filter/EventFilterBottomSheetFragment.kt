package nu.veldezo.event_core.feature.events_filter_map.filter

import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.event.EventFilter
import app.eventfilter.EventFilterAdapter
import app.eventfilter.EventFilterChangeListener
import app.eventfilter.EventFilterItem
import app.eventfilter.FilterSheetObserver
import app.eventfilter.onConfirmClicked
import app.extensions.NoOpBindingCallback
import app.extensions.viewBinding
import app.time2.lazyNavController
import javax.inject.Inject
import kotlin.reflect.KProperty
import kotlinx.coroutines.launch
import nu.veldezo.event_core.databinding.FragmentEventFilterBottomSheetBinding
import nu.veldezo.lechampion.R
import sportdata.EventDataSource
import app.click.DispatchClickListener

/**
 * The events filter as a bottom sheet: sports, date range, country, distance and finished races.
 * Changes stay in the sheet until confirmed; confirming saves the filter (which the events map
 * reads) and closes the sheet.
 */
class EventFilterBottomSheetFragment :
    Hilt_EventFilterBottomSheetFragment(R.layout.fragment_event_filter_bottom_sheet) {

    val binding by viewBinding(FragmentEventFilterBottomSheetBinding::bind, NoOpBindingCallback)

    val viewModel: EventFilterViewModel by viewModels()

    @JvmField
    val componentHolder = lazyNavController()

    @Inject
    lateinit var configBridge: EventDataSource

    lateinit var adapter: EventFilterAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter is made for each view, so its selected rows start empty, and the first
        // filter it receives decides which rows open expanded.
        adapter = EventFilterAdapter(childFragmentManager, configBridge.sports, true, EventFilterChangeListener(this))
        binding.recycler.adapter = adapter

        binding.reset.setOnClickListener(DispatchClickListener(this, 5))
        binding.confirmButton.setOnClickListener {
            // Saving runs in the view model's scope, so it goes on if the sheet's view is
            // destroyed meanwhile.
            viewModel.viewModelScope.launch { viewModel.onConfirmClicked() }
        }

        // Both the filter and the close signal follow the view's lifecycle, so a new view observes
        // them again.
        viewModel.filterResults.observe(viewLifecycleOwner) { submitFilter(it) }
        viewModel.filterState.observe(viewLifecycleOwner, FilterSheetObserver(this, 0))
    }

    /** Lists one row per filter, in a fixed order; rows of set filters start expanded. */
    private fun submitFilter(filter: EventFilter) {
        // Reset shows only while some filter is set, and it keeps its space in the layout when
        // hidden.
        binding.reset.isInvisible = !filter.isActive
        // The row order here is the sheet's order, and it matches the order of EventFilterKey.
        val items = listOf(
            EventFilterItem(EventFilterKey.SPORT, filter.sport),
            EventFilterItem(EventFilterKey.DATE, filter.date),
            EventFilterItem(EventFilterKey.COUNTRY, filter.country),
            EventFilterItem(EventFilterKey.DISTANCE, filter.distance),
            EventFilterItem(EventFilterKey.STATE, filter.state),
        )
        // This runs only while no row is selected; once any row is, later filters leave the
        // expanded rows as they are.
        if (adapter.selectedKeys.isEmpty()) {
            items.filter { it.value != null }.forEach { adapter.selectedKeys.add(it.key) }
        }
        // The filter is set before the list, so rows bound during the submit see it
        adapter.filter = filter
        adapter.submitList(items)
    }

    companion object {
        @JvmField
        val bindingProperties: Array<KProperty<Any>> = emptyArray()
    }
}
