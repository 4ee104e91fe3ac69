package splash;

import nu.veldezo.event_core.feature.splash.SplashActivity;

public final class SplashInjector implements c.b_2 {
    public final InjectableActivity activity;

    public SplashInjector(InjectableActivity injectableActivity) {
        this.activity = injectableActivity;
    }

    @Override
    public final void a() {
        InjectableActivity injectableActivity = this.activity;
        // The flag is set before inject, so injection runs at most once, even if a() is called
        // again or re-entrantly.
        if (!injectableActivity.injected) {
            injectableActivity.injected = true;
            Injector injector = (Injector) injectableActivity.c();
            // The cast throws unless the activity is a SplashActivity.
            SplashActivity splashActivity = (SplashActivity) injectableActivity;
            injector.inject();
        }
    }
}
