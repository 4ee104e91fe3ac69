package filter

import android.view.LayoutInflater
import android.view.ViewGroup
import nu.veldezo.event_core.components.FilterButton
import nu.veldezo.event_core.components.SwitchItem
import nu.veldezo.event_core.data.model.FilterScreenType
import nu.veldezo.event_core.databinding.FilterButtonBinding
import nu.veldezo.event_core.databinding.FilterDateBinding
import nu.veldezo.event_core.databinding.FilterSwitchBinding
import nu.veldezo.event_core.databinding.FilterRangeBinding
import nu.veldezo.event_core.databinding.FilterSliderBinding
import nu.veldezo.event_core.databinding.FilterTextInputBinding

// The filter rows as the ranking filter list builds them, each on its own layout

fun EditTextFilterViewHolder.Companion.build(parent: ViewGroup, onValueChanged: (String, String?) -> Unit) =
    EditTextFilterViewHolder(FilterTextInputBinding.inflate(LayoutInflater.from(parent.context), parent, false), onValueChanged)

/**
 * Each build inflates the row's layout with parent for its layout params but does not attach it;
 * the RecyclerView adds the row itself.
 */
fun DateFilterViewHolder.Companion.build(parent: ViewGroup, onValueChanged: (String, String?) -> Unit) =
    DateFilterViewHolder(FilterDateBinding.inflate(LayoutInflater.from(parent.context), parent, false), onValueChanged)

/**
 * Range rows report changes through the same callback as the other value rows: the option's key
 * and its value, which may be null.
 */
fun RangeFilterViewHolder.Companion.build(parent: ViewGroup, onValueChanged: (String, String?) -> Unit) =
    RangeFilterViewHolder(FilterRangeBinding.inflate(LayoutInflater.from(parent.context), parent, false), onValueChanged)

/**
 * Slider rows use the same key and value callback, so the list handles all value rows alike.
 */
fun SliderFilterViewHolder.Companion.build(parent: ViewGroup, onValueChanged: (String, String?) -> Unit) =
    SliderFilterViewHolder(FilterSliderBinding.inflate(LayoutInflater.from(parent.context), parent, false), onValueChanged)

/** The text option row's maker, as the ranking filter list names it. */
val TextOptionFilterViewHolder.Companion.factory: TextOptionFilterViewHolder.Companion get() = this

/** The rows always report their option's key, and the button row its screen. */
fun ButtonFilterViewHolder.Companion.build(parent: ViewGroup, onItemClicked: (String, FilterScreenType) -> Unit) =
    ButtonFilterViewHolder(FilterButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)) { key, screen ->
        if (key != null && screen != null) onItemClicked(key, screen)
    }

/**
 * A switch change without a key is dropped, so onValueChanged only ever receives a key.
 */
fun SwitchFilterViewHolder.Companion.build(parent: ViewGroup, onValueChanged: (String, String?) -> Unit) =
    SwitchFilterViewHolder(FilterSwitchBinding.inflate(LayoutInflater.from(parent.context), parent, false)) { key, value ->
        if (key != null) onValueChanged(key, value)
    }

/** The button's label, as the filter row sets it. */
internal var FilterButton.text: String?
    get() = binding.toggleText.text?.toString()
    set(value) = setText(value)

/** Turns the switch on or off, as the filter row sets it. */
internal fun SwitchItem.setSwitchChecked(checked: Boolean) = SwitchItem.setSwitchChecked(this, checked)
