/*
 * Handles button clicks in the GPS dialogs shown from the tracking map, and picks its action by
 * type. TrackingMapObserver builds it with type 0 for the enable-location dialog.
 * TrackingControlClickListener builds it with type 1 for the stop-tracking dialog.
 */
package app.tracking.ui;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.analytics.AnalyticsEvent;
import app.analytics.EventParams;
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment;
import nu.veldezo.event_core.feature.tracking.TrackingViewModel;

public final class GpsDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * 0 opens the system location settings; any other value logs a stop event and stops GPS
     * tracking.
     */
    public final int type;
    public final TrackingMapFragment fragment;

    @Override
    public final
    void onClick(
            DialogInterface dialogInterface,
            int i
    ) {
        switch (type) {
            case 0:
                Fragment fragment = this.fragment;

                fragment.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));

                break;
            default:
                TrackingMapFragment fragment2 = this.fragment;

                TrackingViewModel trackingViewModel = fragment2.getViewModel();

                EmptyAction emptyAction = EmptyAction.INSTANCE;

                // The stop click is logged first; then stopGpsTracking runs with the shared
                // EmptyAction instance as its argument.
                trackingViewModel.settingsRepository.analyticsLogger.log(new AnalyticsEvent("live_tracking_click_gps_stop", new EventParams.IdAndNameParams()));

                trackingViewModel.stopGpsTracking(emptyAction);

                return;
        }
    }

    public GpsDialogClickListener(TrackingMapFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
