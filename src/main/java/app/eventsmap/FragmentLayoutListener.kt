/*
 * Runs once, on the first layout after it is attached: it detaches itself, offsets the map using
 * the view's measured height and the overlay's y position, and only then shows the map.
 */
package app.eventsmap

import android.view.View

import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapFragment

/**
 * Layout change listener for fragment height
 */
class FragmentLayoutListener(val fragment: EventsFilterMapFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing the listener first keeps later layout passes from offsetting the map again.
        view.removeOnLayoutChangeListener(this)
        val height = view.measuredHeight
        fragment.offsetMap(height, fragment.binding.overlay.root.y)
        fragment.binding.map.setVisibility(View.VISIBLE)
    }
}
