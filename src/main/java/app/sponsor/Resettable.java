/*
 * Declares one argument-free reset callback for implementing classes to supply.
 */
package app.sponsor;

public interface Resettable {
    void reset();
}
