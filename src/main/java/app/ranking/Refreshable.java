package app.ranking;

/**
 * An object that is able to refresh its data.
 */
public interface Refreshable {
    /**
     * Refresh the data of this object.
     */
    void refresh();
}
