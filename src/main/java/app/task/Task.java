/*
 * Declares a single no-argument operation, execute, for implementers to supply.
 */
package app.task;

public interface Task {
    void execute();
}
