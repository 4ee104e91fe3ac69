/*
 * Callback with one method, onListEnd, that takes and returns nothing.
 */
package app.fragments;

public interface ParticipantsListListener {
    void onListEnd();
}
