/*
 * Contract for objects that can fetch their data again.
 */
package app.events.list;

public interface Reloadable {
    public void reload();
}
