package app.di2;

/**
 * Keeps only the app component, and nothing here builds a component from it.
 */
public final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    public final AppComponent singletonComponent;

    public ViewModelComponentBuilder(AppComponent appComponent) {
        this.singletonComponent = appComponent;
    }
}
