package filter

import android.view.View
import nu.veldezo.event_core.components.FilterButton
import nu.veldezo.event_core.components.SwitchItem

// The filter rows set these components' state in property form.

/** Whether the filter button is on; setting it also swaps the button's background. */
var FilterButton.checked: Boolean
    get() = getChecked()
    set(value) = setChecked(value)

/** The switch's listener, in property form; setting it attaches it to the switch. */
var SwitchItem.onCheckedChangeListener: ((View, Boolean) -> Unit)?
    get() = getCheckedChangeListener()
    set(value) = setOnCheckedChangeListener(value)
