package app.main.listeners;

import nu.veldezo.event_core.feature.main.MainActivity;

/**
 * Interface for injecting dependencies into {@link MainActivity}.
 *
 * <p>Implemented by the activity's generated component.
 */
public interface MainActivityInjector {

    /**
     * Injects the provided {@link MainActivity} with its required dependencies.
     *
     * @param mainActivity The activity instance to inject.
     */
    void injectActivity(MainActivity mainActivity);
}
