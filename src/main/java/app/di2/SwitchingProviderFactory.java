package app.di2;

public final class SwitchingProviderFactory {
    /**
     * Each call wraps a new switching provider around the given id, so calling twice with the same
     * id gives two separate wrappers.
     */
    public static vc.a_2 createSwitchingProvider(AppComponent appComponent, int id) {
        return dagger.internal.a_2.a(new AppComponent.SwitchingProvider<>(appComponent, id));
    }
}
