/*
 * Declares a callback with no arguments and no result, run through execute.
 */
package app.callbacks2;

public interface ActionCallback {
    void execute();
}
