/*
 * Single-method callback interface taking no arguments and returning nothing.
 */
package app.settings.password;

public interface PasswordResultListener {
    void onPasswordChanged();
}
