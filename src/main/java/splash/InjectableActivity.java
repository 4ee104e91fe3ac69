/*
 * Base activity for Hilt injection. The constructor registers a SplashInjector to run once a
 * context is available. generatedComponent lazily creates a single ActivityComponentManager, and
 * the default view-model factory is wrapped by Hilt's activity factory.
 */
package splash;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class InjectableActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager {
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InjectableActivity() {
        addOnContextAvailableListener(new SplashInjector(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on a volatile field: the unlocked check skips the lock once the
        // manager exists, and the inner check stops two threads from both creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
