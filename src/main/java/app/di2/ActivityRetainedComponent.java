/*
 * Component between the app component and the activity components: it builds
 * ActivityComponentBuilder objects tied to itself and owns one retained lifecycle object. The
 * lifecycle provider is wrapped in DoubleCheck, so the first getActivityRetainedLifecycle call
 * creates a RetainedLifecycleImpl and every later call on the same component returns that
 * instance.
 */
package app.di2;

public final class ActivityRetainedComponent extends ActivityRetainedComponentBase {
    public final ActivityRetainedComponent self = this;
    public final AppComponent singletonComponent;
    public javax.inject.Provider lifecycleProvider;

    public static final class ActivityRetainedLifecycleProvider<T> implements javax.inject.Provider<T> {
        @Override
        public final T get() {
            // Creates a new object on every call; the single instance per component comes only
            // from the DoubleCheck wrapper set up in the constructor.
            return (T) new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();
        }
    }

    public ActivityRetainedComponent(AppComponent appComponent) {
        this.singletonComponent = appComponent;
        this.lifecycleProvider = dagger.internal.DoubleCheck.provider(new ActivityRetainedLifecycleProvider<>());
    }

    @Override
    public final dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder(this.singletonComponent, this.self);
    }

    @Override
    public final dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (dagger.hilt.android.ActivityRetainedLifecycle) this.lifecycleProvider.get();
    }
}
