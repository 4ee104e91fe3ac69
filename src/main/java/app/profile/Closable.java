/*
 * Declares one no-argument method, onDone, for implementers to provide.
 */
package app.profile;

public interface Closable {
    void onDone();
}
