/*
 * Exposes one remote boolean flag, built at class load by a RemoteFlagFactory given true;
 * isEnabled unboxes its value and reset does nothing.
 */
package app.telemetry;

import android.net.Uri;

public final class ServiceRefactorFlag implements ScreenServiceFlags {
    public static final RemoteFlag FLAG;
    static {
        Uri uriFor = UriCache.getMeasurementUri();
        FLAG = (RemoteFlag) new RemoteFlagFactory(uriFor, true).createFlag("measurement.service.refactor.package_side_screen", true);
    }
    @Override
    public final boolean isEnabled() {
        return ((Boolean) FLAG.get()).booleanValue();
    }

    @Override
    public final void reset() {
    }
}
