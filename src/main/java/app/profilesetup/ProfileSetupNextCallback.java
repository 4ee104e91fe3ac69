package app.profilesetup;

/**
 * Called when the user moves to the next setup page.
 */
public interface ProfileSetupNextCallback {
    void onNext();
}
