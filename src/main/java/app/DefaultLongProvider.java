/*
 * Supplies a long flag value through the FlagValueSupplier interface from one shared instance, by
 * asking the DefaultLongFlags supplier for its defaultLongFlag value on each call.
 */
package app;

import app.telemetry.DefaultLongFlags;

import measurement.Flag;
import measurement.FlagRegistry;
import measurement.FlagValueSupplier;

public final class DefaultLongProvider implements FlagValueSupplier {

    public static final int DEFAULT_LONG = 0;

    public static final DefaultLongProvider instance = new DefaultLongProvider();

    @Override
    public Object provideValue() {
        Flag<Long> flag = FlagRegistry.longFlag;
        return DefaultLongFlags.supplier.get().defaultLongFlag();
    }
}
