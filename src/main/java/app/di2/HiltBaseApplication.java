/*
 * Application base that owns the app component: the component manager creates it through the
 * supplier below, and generatedComponent() returns it to callers. onCreate injects the
 * application's own fields before the base class runs, guarded by the injected flag. The cast in
 * onCreate requires the running application to be a TracxApplication, otherwise it throws
 * ClassCastException.
 */
package app.di2;

import app.EventBaseApplication;

import nu.veldezo.eventapp.TracxApplication;

public abstract class HiltBaseApplication extends EventBaseApplication implements dagger.hilt.internal.GeneratedComponentManager {
    public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager;
    /**
     * Set to true before injection starts, so a second onCreate call skips it.
     */
    public boolean injected;

    public HiltBaseApplication() {
        this.injected = false;
        // The supplier builds the app component around this application the first time it is asked.
        this.componentManager = new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
            @Override
            public Object get() {
                return new AppComponent(new dagger.hilt.android.internal.modules.ApplicationContextModule(HiltBaseApplication.this));
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    // Injects the application once, before the base onCreate runs
    @Override
    public final void onCreate() {
        if (!this.injected) {
            this.injected = true;
            ((ApplicationInjector) this.componentManager.generatedComponent()).injectTracxApplication((TracxApplication) this);
        }
        super.onCreate();
    }
}
