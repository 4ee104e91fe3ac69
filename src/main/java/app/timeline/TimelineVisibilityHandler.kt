package app.timeline

import android.view.View
import nu.veldezo.event_core.data.model.Timeline

/** Visibility handler to show the live tracking label when the [timeline] header is not empty */
class TimelineVisibilityHandler(private val timeline: Timeline) : (View) -> Unit {
    override fun invoke(view: View) {
        // The header is read when the handler runs, not when it is built, so it reflects the
        // timeline passed in.
        view.visibility = if (timeline.header.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
