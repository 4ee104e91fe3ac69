/*
 * Loads the observed event's header image and logo into the timeline fragment's views each time
 * the value changes; a null value leaves both views untouched. Each image gets a Coil request
 * built from its view's context, with the event URL as data.
 */
package app.timeline

import androidx.lifecycle.Observer
import coil.imageLoader
import coil.request.ImageRequest
import app.images.bind
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.feature.timeline.TimelineFragment

/** Observer that loads the header image and logo of the observed event. */
class EventHeaderObserver<T>(private val fragment: TimelineFragment) : Observer<T?> {

    override fun onChanged(event: T?) {
        event?.let {
            // The cast throws a ClassCastException if the observed value is not an Event, so T
            // must be Event in practice.
            event as Event

            fragment.binding.headerImage.apply {
                val imageLoader = context.imageLoader
                val request = ImageRequest.Builder(context)
                    .data(event.imageUrl)
                    .bind(fragment.binding.headerImage, imageLoader)
            }

            fragment.binding.headerLogo.apply {
                val imageLoader = context.imageLoader
                val request = ImageRequest.Builder(context)
                    .data(event.logoUrl)
                    .bind(fragment.binding.headerLogo, imageLoader)
            }
        }
    }
}
