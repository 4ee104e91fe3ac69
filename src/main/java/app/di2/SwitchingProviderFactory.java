/*
 * Wraps an AppComponent.SwitchingProvider for the given id in DoubleCheck, so each returned
 * provider creates its object once and reuses it; two calls with the same id give two separate
 * caches.
 */
package app.di2;

public final class SwitchingProviderFactory {
    public static javax.inject.Provider createSwitchingProvider(AppComponent appComponent, int id) {
        return dagger.internal.DoubleCheck.provider(new AppComponent.SwitchingProvider<>(appComponent, id));
    }
}
