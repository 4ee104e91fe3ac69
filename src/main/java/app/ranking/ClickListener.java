/*
 * Declares a single argument-free click callback with no return value.
 */
package app.ranking;

public interface ClickListener {
    void onClick();
}
