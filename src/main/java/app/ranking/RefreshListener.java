/*
 * Declares a single argument-free refresh callback with no return value.
 */
package app.ranking;

public interface RefreshListener {
    void onRefresh();
}
