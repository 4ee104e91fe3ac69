/*
 * Contract for objects that can be returned to a starting state.
 */
package app.contracts;

public interface Resettable {
    public void reset();
}
