/*
 * Declares one no-argument refresh operation with no return value for implementers to supply.
 */
package app.click;

public interface Refreshable {
    void refresh();
}
