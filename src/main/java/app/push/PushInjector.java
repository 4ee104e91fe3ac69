package app.push;

import nu.veldezo.event_core.feature.push.PushMessageService;

/**
 * Entry point the Hilt component uses to inject the push message service.
 */
public interface PushInjector {
    /**
     * Called once per service instance, from PushMessageServiceBase.onCreate.
     */
    void injectPushMessageService(PushMessageService service);
}
