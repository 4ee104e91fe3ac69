/*
 * Declares a single no-argument operation, dispatch, for implementers to supply.
 */
package app.action;

public interface Action {
    void dispatch();
}
