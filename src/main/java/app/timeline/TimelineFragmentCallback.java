/*
 * Declares a one-method callback that takes a TimelineFragment and returns nothing.
 */
package app.timeline;

import nu.veldezo.event_core.feature.timeline.TimelineFragment;

public interface TimelineFragmentCallback {
    void accept(TimelineFragment t);
}
