/*
 * Single-method contract for returning from the gender screen.
 */
package app.settings.profile;

public interface GenderNavigation {

    void navigateBack();
}
