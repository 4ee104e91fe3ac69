/*
 * Declares one no-argument method, dismiss, for implementers to provide.
 */
package app.profile;

public interface Dismissible {
    void dismiss();
}
