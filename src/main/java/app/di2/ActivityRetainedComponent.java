package app.di2;

/**
 * Retained component. The lifecycle provider is wrapped once in the constructor, so b() hands back
 * whatever that wrapper yields for every call.
 */
public final class ActivityRetainedComponent extends ActivityRetainedComponentBase {
    public final ActivityRetainedComponent self = this;
    public final AppComponent singletonComponent;
    public vc.a_2 lifecycleProvider;

    public static final class ActivityRetainedLifecycleProvider<T> implements vc.a_2<T> {
        @Override
        public final T get() {
            // A new object is created on each get(), and any reuse comes only from the wrapping
            // done in the constructor.
            return (T) new dagger.hilt.android.internal.managers.c_2.d_2();
        }
    }

    public ActivityRetainedComponent(AppComponent appComponent) {
        this.singletonComponent = appComponent;
        this.lifecycleProvider = dagger.internal.a_2.a(new ActivityRetainedLifecycleProvider<>());
    }

    @Override
    public final ta.a_2 a() {
        // Passes itself so the activities built from here share this retained component.
        return new ActivityComponentBuilder(this.singletonComponent, this.self);
    }

    @Override
    public final qa.a_2 b() {
        return (qa.a_2) this.lifecycleProvider.get();
    }
}
