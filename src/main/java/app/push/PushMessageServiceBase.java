/*
 * Base of the push service: it builds the service's component manager on first use and injects the
 * service once in onCreate, before the messaging service's own onCreate runs.
 */
package app.push;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import nu.veldezo.event_core.feature.push.PushMessageService;

public abstract class PushMessageServiceBase extends FirebaseMessagingService
        implements GeneratedComponentManager {

    /**
     * Volatile, so a thread that sees it non-null without the lock also sees a fully built
     * manager.
     */
    public volatile ServiceComponentManager componentManager;

    public final Object lock = new Object();

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (lock) {
                // Checked again under the lock, so two racing threads create only one manager.
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            ((PushInjector) generatedComponent()).injectPushMessageService((PushMessageService) this);
        }
        super.onCreate();
    }
}
