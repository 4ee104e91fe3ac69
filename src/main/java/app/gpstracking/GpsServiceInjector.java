/*
 * Lets the generated dependency component inject a GpsTrackingService instance's dependencies.
 */
package app.gpstracking;

import nu.veldezo.event_core.gps_tracking.GpsTrackingService;

public interface GpsServiceInjector {
    void injectService(GpsTrackingService service);
}
