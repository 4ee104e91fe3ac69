/*
 * Interface for anything offering a no-argument reload method with no result.
 */
package app.fragments;

public interface ParticipantsReloadable {
    void reload();
}
