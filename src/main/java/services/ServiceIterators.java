package services;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public final class ServiceIterators {
    /**
     * Returns a fixed one-element list. Any construction failure is rethrown as
     * ServiceConfigurationError.
     */
    public static Iterator load() {
        try {
            return Arrays.asList(new rd.a0_2[]{new sd.b_2()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }
}
