/*
 * Callback contract holding one no-argument method, onNameSaved, with no return value.
 */
package app.settings2;

public interface EditProfileNameCallback {
    void onNameSaved();
}
