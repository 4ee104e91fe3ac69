/*
 * Shows one row per event filter key and turns the user's edits into new EventFilter values. Each
 * row's view type is its key's ordinal, so onCreateViewHolder picks the holder and wires a
 * callback for that key, and onBindViewHolder reads the row's value to restore its expanded state,
 * selection, text, slider thumbs or switch. Every callback copies the current `filter` field with
 * one property replaced and passes the result to onFilterChanged; this class never reassigns
 * `filter` itself. The shared `selectedKeys` list, toggled by sport and date header clicks,
 * decides together with a non-null value which sections are expanded.
 */
package app.eventfilter

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.country.Country
import app.edittext.onTextChanged
import app.event.EventFilter
import app.extensions.colorFromAttr as resolveColor
import event_filter.CountryViewHolder as CountryFilterViewHolder
import event_filter.CountryFilterLambda as CountryInputListener
import event_filter.DateRangeViewHolder as DateRangeFilterViewHolder
import event_filter.ClearIconTextWatcher as DateRangeTextWatcher
import app.eventfilter.DistanceChangeListener
import event_filter.SliderViewHolder as DistanceFilterViewHolder
import event_filter.SliderListener as DistanceTouchListener
import event_filter.RaceStateFilterLambda
import event_filter.SwitchViewHolder as RaceStateFilterViewHolder
import event_filter.SportsFilterViewHolder
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import nu.veldezo.event_core.components.SwitchItem
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterKey
import nu.veldezo.lechampion.R
import java.util.ArrayList
import kotlin.math.max
import kotlin.math.min

/**
 * Dynamic adapter for displaying the filters that apply to all events
 */
class EventFilterAdapter(
    private val fragmentManager: FragmentManager,
    private val supportedSports: List<Sport>,
    private val expandable: Boolean,
    private val onFilterChanged: (EventFilter) -> Unit,
) : ListAdapter<EventFilterItem<*>, RecyclerView.ViewHolder>(ITEM_CALLBACK) {

    // Currently active filters
    @JvmField
    var filter: EventFilter = EventFilter()

    // Currently expanded filter items
    @JvmField
    val selectedKeys = ArrayList<EventFilterKey>()

    // The sheet always lists the country row
    @JvmField
    val showCountry = true
    /**
     * Adds the key if absent and removes it if present, so each header click flips that section's
     * expanded state; it only edits the list and does not notify the adapter.
     */
    private val keyToggleListener: (key: EventFilterKey) -> Unit = {
        if (selectedKeys.contains(it)) selectedKeys.remove(it) else selectedKeys.add(it)
    }

    /**
     * onCreateViewHolder maps this ordinal back to a holder, so adding a key needs a matching
     * branch there, or it falls through to the date range holder.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).key.ordinal

    /**
     * Check if this filter item is active, either by being expanded by the user or by value being set
     */
    fun isActive(item: EventFilterItem<*>) = selectedKeys.contains(item.key) || item.value != null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // Holders of any other type are left unbound.
        when (holder) {
            is SportsFilterViewHolder -> {
                // A section stays open while it holds a value, even if the user never expanded it.
                val isActive = isActive(item)
                holder.binding.sportRecycler.isVisible = isActive
                holder.binding.plusMinusIcon.setImageResource(if (isActive) R.drawable.ic_minus_small else R.drawable.ic_plus_small)
                holder.binding.sportHeader.setOnClickListener {
                    holder.onHeaderClicked(item)
                }

                // UNKNOWN is never offered; a null value counts as an empty list, so every sport
                // shows unselected.
                holder.adapter.submitItems(
                    holder.sports
                        .filterNot { it == Sport.UNKNOWN }
                        .map {
                            SportItem(
                                it,
                                (item.value as List<Sport>? ?: emptyList()).contains(it)
                            )
                        })
            }

            is DateRangeFilterViewHolder -> {
                // A null value counts as not a preset, so the custom range branch below shows the
                // placeholder.
                val isPresetRange = (item.value as DateRange?)?.isPreset ?: false
                val isActive = isActive(item)

                holder.binding.dateContent.isVisible = isActive
                holder.binding.plusMinusIcon.setImageResource(if (isActive) R.drawable.ic_minus_small else R.drawable.ic_plus_small)
                holder.binding.dateHeader.setOnClickListener {
                    holder.onHeaderClicked(item)
                }

                // A selected preset range leaves the custom range picker empty
                val datePicker = if (isPresetRange) holder.createPicker(null, null)
                else {
                    // A custom range pre-fills the picker with its start and end; either may be
                    // null.
                    val dateRange = item.value as DateRange?
                    holder.createPicker(dateRange?.start, dateRange?.end)
                }

                // Create range options for the quarters of the current year
                val startDate = LocalDate.now().withMonth(1).withDayOfMonth(1).atStartOfDay(
                    ZoneOffset.UTC
                )
                // startDate is 1 January of the current year at midnight UTC, so the presets run
                // from 1 Jan 00:00:00 to 31 Mar 23:59:59, 1 Apr to 30 Jun, 1 Jul to 30 Sep and 1
                // Oct to 31 Dec 23:59:59, each end being the next quarter's start minus one
                // second.
                holder.rangeAdapter.apply {
                    // Set before the presets are submitted, so the range adapter gets the current
                    // value together with the list.
                    selectedRange = item.value as DateRange?
                    submitItems(
                        arrayOf(
                            DateRange(startDate, startDate.withMonth(4).minusSeconds(1), true),
                            DateRange(
                                startDate.withMonth(4),
                                startDate.withMonth(7).minusSeconds(1),
                                true
                            ),
                            DateRange(
                                startDate.withMonth(7),
                                startDate.withMonth(10).minusSeconds(1),
                                true
                            ),
                            DateRange(
                                startDate.withMonth(10),
                                startDate.plusYears(1).withMonth(1).minusSeconds(1),
                                true
                            ),
                        ).toList()
                    )
                }

                // Opens the picker built above, empty for a preset and pre-filled for a custom
                // range.
                holder.binding.customRangeContainer.setOnClickListener {
                    holder.showPicker(datePicker)
                }

                // With a preset chosen, the custom field shows only its placeholder, the calendar
                // icon and no clear icon.
                if (isPresetRange) {
                    holder.binding.dateText.setText(R.string.event_filter_date_range_custom_range_placeholder)
                    holder.binding.iconImageView.isVisible = true
                    holder.binding.clearIconImageView.isVisible = false
                } else {
                    holder.binding.dateText.apply {
                        // Set the date range value
                        text = (item.value as DateRange?)?.let {
                            // Each end is formatted as a localized medium date and joined with the
                            // localized "till" text; a null end becomes an empty string, leaving
                            // that side blank.
                            listOf(it.start, it.end)
                                .joinToString(" ${context.getString(R.string.date_range_till)} ") { date ->
                                    date?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)).orEmpty()
                                }
                        } ?: context.getString(R.string.event_filter_date_range_custom_range_placeholder)
                        // Attached after the text is set, so the text set in this bind does not
                        // reach this watcher.
                        addTextChangedListener(DateRangeTextWatcher(holder))
                        // isInvisible keeps the icon's space while hidden, whereas the clear icon
                        // below is removed from layout with isGone, so the two swap without the
                        // text shifting.
                        holder.binding.iconImageView.isInvisible = item.value != null
                        holder.binding.clearIconImageView.apply {
                            imageTintList =
                                ColorStateList.valueOf(resolveColor(R.attr.colorPrimary))
                            setOnClickListener { holder.onClearClicked() }
                            isGone = item.value == null
                        }
                    }
                }
            }

            is CountryFilterViewHolder -> {
                holder.binding.editText.setOnClickListener { holder.onInputClicked() }
                holder.binding.editText.apply {
                    // A null country clears the field instead of leaving a previous row's text.
                    setText((item.value as Country?)?.name ?: "")
                    // Registered after setText, so restoring the name here does not reach this
                    // listener.
                    onTextChanged(CountryInputListener(holder))
                }
                // The search icon and the clear icon are exclusive: one shows with no country, the
                // other once a country is set.
                holder.binding.iconImageView.isVisible = item.value == null
                holder.binding.clearIconImageView.apply {
                    imageTintList =
                        ColorStateList.valueOf(resolveColor(R.attr.colorPrimary))
                    setOnClickListener { holder.onClearClicked() }
                    isGone = item.value == null
                }
            }

            is DistanceFilterViewHolder -> {
                // Removing the old listeners first keeps a rebound slider from stacking listeners
                // or reporting to a previous item's holder.
                holder.binding.slider.apply {
                    clearOnChangeListeners()
                    clearOnSliderTouchListeners()

                    // A null or empty list tints the thumbs with the background contrast colour,
                    // marking the filter as unset.
                    val distances = item.value as List<Int>?
                    thumbTintList = ColorStateList.valueOf(
                        if (!distances.isNullOrEmpty()) resolveColor(R.attr.colorPrimary)
                        else resolveColor(R.attr.colorOnBackground)
                    )
                    // The slider covers 1 to 200; missing bounds below default to these ends.
                    valueFrom = 1f
                    valueTo = 200f
                    addOnChangeListener(DistanceChangeListener(holder, this))
                    addOnSliderTouchListener(DistanceTouchListener(holder))

                    // With a null list, first is 1 and last is 200; a single value puts both
                    // thumbs on it, e.g. [50] gives 50 and 50.
                    val first = distances?.firstOrNull()?.toFloat() ?: valueFrom
                    val last = distances?.lastOrNull()?.toFloat() ?: valueTo

                    // Keep both thumbs in order and within the slider bounds
                    val start = when {
                        // Ranges such as last..valueTo are empty when last exceeds 200, so an
                        // out-of-bounds value falls to else: [0, 300] gives 1 and 200.
                        first in valueFrom..last -> first
                        // Reversed values push the start below the end: [150, 40] gives start
                        // max(1, 35) = 35.
                        first in last..valueTo -> max(valueFrom, last - 5)
                        else -> valueFrom
                    }
                    val end = when {
                        last in first..valueTo -> last
                        // For the same [150, 40], the end becomes min(200, 155) = 155, so the
                        // thumbs read 35 to 155.
                        last in valueFrom..first -> min(valueTo, first + 5)
                        else -> valueTo
                    }
                    // Two values make this a two-thumb range slider.
                    values = listOf(start, end)
                }
            }

            is RaceStateFilterViewHolder -> {
                val states = item.value as List<RaceState>? ?: emptyList()

                holder.binding.root.apply {
                    // Detach the listener so restoring the state does not report a change
                    setOnCheckedChangeListener(null)
                    // The switch is on only when the states are exactly [AFTER]; an empty list, a
                    // different state or AFTER alongside another state leaves it off.
                    SwitchItem.setSwitchChecked(this, states.size == 1 && states.contains(RaceState.AFTER))

                    // Re-attached after the checked state is restored, so only user toggles reach
                    // the filter.
                    setOnCheckedChangeListener(RaceStateFilterLambda(holder))
                }
            }
        }
    }

    /**
     * DATE is not matched by ordinal; it and any other unmatched key get the date range holder
     * from the else branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        EventFilterKey.SPORT.ordinal -> SportsFilterViewHolder.create(
            parent,
            supportedSports,
            keyToggleListener
        ) { sportItem ->
            val sports = filter.sport?.toMutableList() ?: ArrayList()
            // Works on a copy of the current list, so tapping a selected sport removes it and
            // tapping an unselected one adds it.
            if (sports.contains(sportItem.sport)) sports.remove(sportItem.sport) else sports.add(sportItem.sport)
            // An emptied list is stored as null, e.g. [RUN] tapped on RUN gives null, so the sport
            // value reads as unset and only selectedKeys can keep the section open.
            onFilterChanged(filter.copy(sport = if (sports.isEmpty()) null else sports))
        }
        // The callback's country, which may be null, replaces the current one; the other fields
        // keep their values from `filter`.
        EventFilterKey.COUNTRY.ordinal -> CountryFilterViewHolder.create(parent) { country ->
            onFilterChanged(filter.copy(country = country))
        }
        // The distance list from the slider replaces the previous one as is.
        EventFilterKey.DISTANCE.ordinal -> DistanceFilterViewHolder.create(parent) { distances ->
            onFilterChanged(filter.copy(distance = distances))
        }
        // The state list from the switch replaces the previous one.
        EventFilterKey.STATE.ordinal -> RaceStateFilterViewHolder.create(parent) { states ->
            onFilterChanged(filter.copy(state = states))
        }
        else -> DateRangeFilterViewHolder.create(
            parent,
            { picker -> picker.show(fragmentManager, null) },
            keyToggleListener
        ) { range ->
            onFilterChanged(filter.copy(date = range))
        }
    }

    /**
     * Rows are matched by key, so each key identifies one row and a changed value for that key is
     * a content change of the same row.
     */
    companion object {
        /**
         * Content is compared with EventFilterItem's own equality, which decides whether a
         * resubmitted list rebinds a row.
         */
        val ITEM_CALLBACK: DiffUtil.ItemCallback<EventFilterItem<*>> =
            object : DiffUtil.ItemCallback<EventFilterItem<*>>() {
                override fun areItemsTheSame(oldItem: EventFilterItem<*>, newItem: EventFilterItem<*>): Boolean =
                    oldItem.key == newItem.key

                override fun areContentsTheSame(oldItem: EventFilterItem<*>, newItem: EventFilterItem<*>): Boolean =
                    oldItem == newItem
            }
    }
}
