package app.di2;

/**
 * Keeps only the app component.
 */
public final class ServiceComponentBuilder implements ta.d_2 {
    public final AppComponent singletonComponent;

    public ServiceComponentBuilder(AppComponent appComponent) {
        this.singletonComponent = appComponent;
    }
}
