package splash;

import androidx.lifecycle.d1_2;

public abstract class InjectableActivity extends androidx.appcompat.app.c_2 implements dagger.hilt.internal.GeneratedComponentManager {
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InjectableActivity() {
        // Registers the one-shot injector during construction.
        D(new SplashInjector(this));
    }

    @Override
    public final Object c() {
        // Double-checked locking. The volatile field lets other threads see a fully built manager,
        // and only one manager is ever created.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.c();
    }

    @Override
    public final d1_2.b_2 n() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.n());
    }
}
