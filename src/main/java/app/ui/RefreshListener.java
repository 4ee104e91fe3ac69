/*
 * Callback contract with one no-argument method, run on a refresh request.
 */
package app.ui;

public interface RefreshListener {
    void onRefresh();
}
