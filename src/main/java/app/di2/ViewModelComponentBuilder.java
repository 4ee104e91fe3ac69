package app.di2;

/**
 * Keeps only the app component, and nothing here builds a component from it.
 */
public final class ViewModelComponentBuilder implements ta.b_2 {
    public final AppComponent singletonComponent;

    public ViewModelComponentBuilder(AppComponent appComponent) {
        this.singletonComponent = appComponent;
    }
}
