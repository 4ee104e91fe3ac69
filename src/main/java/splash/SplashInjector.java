package splash;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import nu.veldezo.event_core.feature.splash.SplashActivity;

public final class SplashInjector implements OnContextAvailableListener {
    public final InjectableActivity activity;

    public SplashInjector(InjectableActivity injectableActivity) {
        this.activity = injectableActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        InjectableActivity injectableActivity = this.activity;
        // The flag is set before inject, so injection runs at most once, even if the listener is called
        // again or re-entrantly.
        if (!injectableActivity.injected) {
            injectableActivity.injected = true;
            Injector injector = (Injector) injectableActivity.generatedComponent();
            // The cast throws unless the activity is a SplashActivity.
            SplashActivity splashActivity = (SplashActivity) injectableActivity;
            injector.inject();
        }
    }
}
