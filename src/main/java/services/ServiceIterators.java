/*
 * Returns an iterator over a one-element list holding a new AndroidDispatcherFactory. Any failure
 * while building it is rethrown as ServiceConfigurationError with the original as cause.
 */
package services;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public final class ServiceIterators {
    public static Iterator load() {
        try {
            return Arrays.asList(new kotlinx.coroutines.internal.MainDispatcherFactory[]{new kotlinx.coroutines.android.AndroidDispatcherFactory()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }
}
