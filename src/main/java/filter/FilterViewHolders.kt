package filter

import android.view.LayoutInflater
import android.view.ViewGroup
import nu.veldezo.event_core.databinding.FilterDateBinding
import nu.veldezo.event_core.databinding.FilterRangeBinding
import nu.veldezo.event_core.databinding.FilterSliderBinding
import nu.veldezo.event_core.databinding.FilterTextInputBinding

// The filter rows as the ranking filter list builds them, each on its own layout

fun EditTextFilterViewHolder.Companion.build(parent: ViewGroup, onValueChanged: (String, String?) -> Unit) =
    EditTextFilterViewHolder(FilterTextInputBinding.inflate(LayoutInflater.from(parent.context), parent, false), onValueChanged)

fun DateFilterViewHolder.Companion.build(parent: ViewGroup, onValueChanged: (String, String?) -> Unit) =
    DateFilterViewHolder(FilterDateBinding.inflate(LayoutInflater.from(parent.context), parent, false), onValueChanged)

fun RangeFilterViewHolder.Companion.build(parent: ViewGroup, onValueChanged: (String, String?) -> Unit) =
    RangeFilterViewHolder(FilterRangeBinding.inflate(LayoutInflater.from(parent.context), parent, false), onValueChanged)

fun SliderFilterViewHolder.Companion.build(parent: ViewGroup, onValueChanged: (String, String?) -> Unit) =
    SliderFilterViewHolder(FilterSliderBinding.inflate(LayoutInflater.from(parent.context), parent, false), onValueChanged)

/** The text option row's maker, as the ranking filter list names it. */
val TextOptionFilterViewHolder.Companion.factory: TextOptionFilterViewHolder.Companion get() = this
