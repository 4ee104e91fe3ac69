/*
 * Declares a callback that receives a TrackingMapFragment through onFragmentReady.
 */
package app.tracking.ui;

import nu.veldezo.event_core.feature.tracking.TrackingMapFragment;

public interface TrackingMapCallback {
    void onFragmentReady(TrackingMapFragment fragment);
}
