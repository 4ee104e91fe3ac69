package app.tracking.ui

import androidx.lifecycle.Observer
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment
import nu.veldezo.lechampion.R

/**
 * Updates the title of the race selection menu item.
 */
class RaceTitleObserver(private val fragment: TrackingMapFragment) : Observer<String?> {

    override fun onChanged(value: String?) {
        // A null title leaves the menu item unchanged.
        value?.let { fragment.binding.toolbar.menu.findItem(R.id.race_select).setTitle(it) }
    }
}
