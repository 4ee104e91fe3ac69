/*
 * Exposes one remote boolean flag, created once at class load from the cached measurement URI and
 * the flag name in the static block; isEnabled unboxes its current value.
 */
package app.telemetry;

import android.net.Uri;

public final class MeasurementConfigFlag implements ConfigFixFlags {
    public static final RemoteFlag FLAG;
    static {
        Uri uriFor = UriCache.getMeasurementUri();
        FLAG = (RemoteFlag) new RemoteFlagFactory(uriFor, false).createFlag("measurement.config.fix_feature_flags_from_config", true);
    }
    @Override
    public final boolean isEnabled() {
        return (Boolean) FLAG.get();
    }
}
