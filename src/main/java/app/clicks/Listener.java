/*
 * Declares a callback interface whose single method signals an event without data.
 */
package app.clicks;

public interface Listener {
     void onEvent();
}
