/*
 * Callback interface with one method, onAction, that takes no arguments.
 */
package app.listeners;

public interface Listener {
    void onAction();
}
