package app.profilesetup;

/**
 * Called when the user asks to retry a failed setup step.
 */
public interface ProfileSetupRetryCallback {
    void onRetry();
}
