package app.main.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import nu.veldezo.event_core.feature.main.MainActivity;

/**
 * Listener that injects an {@link InjectableActivity} when its context becomes available.
 *
 * <p>Ensures that injection is performed only once during activity creation.
 */
public final class ActivityInjectListener implements OnContextAvailableListener {

    /**
     * Held until the context arrives; the constructor runs before any dependency exists, so
     * injection cannot happen there.
     */
    public final InjectableActivity activity;

    public ActivityInjectListener(InjectableActivity activity) {
        this.activity = activity;
    }

    /**
     * Injects the {@link MainActivity} once its context becomes available.
     *
     * <p>Invokes the generated component to inject the activity. Guards
     * against multiple initialization using a flag.
     */
    @Override
    public final void onContextAvailable(Context context) {
        InjectableActivity activity = this.activity;
        // The flag is set before injecting, so a second context callback on the same activity
        // never injects twice.
        if (!activity.injected) {
            activity.injected = true;
            // This cast holds only if the activity's generated component implements
            // MainActivityInjector.
            MainActivityInjector injector = (MainActivityInjector) activity.generatedComponent();
            // This cast fails for any InjectableActivity that is not a MainActivity.
            injector.injectActivity((MainActivity) activity);
        }
    }
}
