/*
 * Declares a single no-argument refresh operation with no return value.
 */
package app.settings.features;

public interface Refreshable {
    void refresh();
}
