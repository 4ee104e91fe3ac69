/*
 * Builds a ServiceComponent from the captured app component; service() only checks its argument.
 */
package app.di2;

/**
 * Keeps only the app component, which every service component is built from.
 */
public final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    public final AppComponent singletonComponent;

    public ServiceComponentBuilder(AppComponent appComponent) {
        this.singletonComponent = appComponent;
    }

    @Override
    public final ServiceComponentBuilder service(android.app.Service service) {
        // Throws NullPointerException on a null service, but the service is not stored, so build()
        // gives the same result whether or not service() was called.
        dagger.hilt.internal.Preconditions.checkNotNull(service);
        return this;
    }

    @Override
    public final ServiceComponent build() {
        return new ServiceComponent(this.singletonComponent);
    }
}
