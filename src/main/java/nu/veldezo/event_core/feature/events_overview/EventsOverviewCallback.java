/*
 * Declares the single entry point through which a component supplies an overview fragment's
 * dependencies.
 */
package nu.veldezo.event_core.feature.events_overview;

/**
 * Lets the overview fragment receive its dependencies from the owner of this callback.
 */
public interface EventsOverviewCallback {
    void injectEventsOverviewFragment(EventsOverviewFragment fragment);
}
