/*
 * Declares one no-argument method, reload, for implementers to provide.
 */
package app.profile;

public interface Reloadable {
    void reload();
}
