/*
 * Hooks a location-aware service into Hilt. The component manager is created lazily on first
 * request. onCreate casts the component to GpsServiceInjector and uses it to inject this service
 * once, before the parent's onCreate runs.
 */
package app.gpstracking;

import app.location.LocationAwareService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import nu.veldezo.event_core.gps_tracking.GpsTrackingService;

public abstract class GpsTrackingServiceBase extends LocationAwareService
        implements GeneratedComponentManager {

    public volatile ServiceComponentManager componentManager;

    public final Object lock = new Object();

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second null check inside the lock stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onCreate() {
        // The flag keeps injection to one run, and injecting before super.onCreate makes
        // dependencies ready for the parent's setup; the cast requires the concrete service to be
        // a GpsTrackingService.
        if (!injected) {
            injected = true;
            ((GpsServiceInjector) generatedComponent()).injectService((GpsTrackingService) this);
        }
        super.onCreate();
    }
}
