/*
 * Routes clicks on the tracking map's buttons to an action picked by type, with one instance per
 * button. The actions are going back, asking for the device location again, opening favorites,
 * starting GPS tracking, or opening the system location settings. All work goes through the
 * fragment's navigator and view model.
 */
package app.tracking.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Objects;

import app.location.LocationTracker;
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment;
import nu.veldezo.lechampion.R;

public final class TrackingButtonClickListener implements View.OnClickListener {

    /**
     * 0 goes back, 1 asks for the location, 2 opens favorites, 3 starts GPS, and any other value
     * opens location settings.
     */
    public final int type;
    public final TrackingMapFragment fragment;

    @Override
    public final
    void onClick(
            View view
    ) {
        switch (type) {
            case 0:
                TrackingMapFragment fragment = this.fragment;

                fragment.getNavigator().popBackStack();

                return;
            case 1:
                TrackingMapFragment fragment2 = this.fragment;

                // The race selection is cleared first; then LocationUpdateHandler is given to the
                // location request.
                fragment2.getViewModel().selectRace(null);
                LocationTracker.Companion.requestLocation(fragment2.requireContext(), new LocationUpdateHandler(fragment2));

                return;
            case 2:
                TrackingMapFragment fragment3 = this.fragment;

                fragment3.getViewModel().settingsRepository.logFavoritesClick();
                app.navigation.NavigationKt.navigateSafe(R.id.action_tracking_map_to_favoritesFragment, fragment3.getNavigator());

                return;
            case 3:
                TrackingMapFragment fragment4 = this.fragment;

                // Tracking starts only when the flag is exactly FALSE; a null state or TRUE leaves
                // tracking as it is.
                if (Objects.equals(fragment4.getViewModel().isGpsConnected
                        .getValue(), Boolean.FALSE)) {
                    fragment4.getViewModel()
                            .startGpsTracking(
                                    true
                            );
                }

                return;
            default:
                Fragment fragment5 = this.fragment;

                fragment5.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));

                return;
        }
    }

    public TrackingButtonClickListener(TrackingMapFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
