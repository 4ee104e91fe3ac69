/*
 * Supplies the Application for injection from a ContextModule's context, and throws
 * NullPointerException with a provider message instead of returning null.
 */
package app.injection;

import android.app.Application;

import com.google.common.hash.f_2;

import factories.InstanceFactory;

import java.util.Objects;

public final class ApplicationModule implements InstanceFactory {
    public static Application provideApplication(ContextModule module) {
        Application application = f_2.i(module.context);
        Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
        return application;
    }
}
