/*
 * Callback with one action method that takes and returns nothing.
 */
package app.eventsmap;

public interface EventsMapListener {
    void onAction();
}
