/*
 * Callback interface with one method, onRefresh, that takes no arguments.
 */
package app.savedevents;

public interface RefreshCallback {
    void onRefresh();
}
