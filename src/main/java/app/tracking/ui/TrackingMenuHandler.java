/*
 * Serves the tracking map in two roles. As the bottom navigation listener it goes back, opens the
 * race list, or opens race details. As the result callback of a permission request, it turns on
 * the my-location layer once permission is held. Both roles read the current race or tracking
 * status from the fragment's view model at call time.
 */
package app.tracking.ui;

import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;

import app.analytics.AnalyticsEvent;
import app.analytics.EventParams;
import app.location.LocationTracker;
import nu.veldezo.event_core.data.model.Race;
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment;
import nu.veldezo.lechampion.R;

public final class TrackingMenuHandler implements ActivityResultCallback<java.util.Map<String, Boolean>>, com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener {

    public final TrackingMapFragment fragment;

    @Override
    public final
    boolean onNavigationItemSelected(
            MenuItem menuItem
    ) {
        TrackingMapFragment fragment = this.fragment;

        int itemId = menuItem.getItemId();

        // Close pops the back stack, and other ids that match no item do nothing. The two race
        // items log an analytics event and then navigate, passing the current race id, or -1 when
        // none is selected.
        if (itemId == R.id.close) {
            fragment.getNavigator().popBackStack();
        } else {
            long raceId = -1L;
            if (itemId == R.id.race_select) {
                fragment.getViewModel()
                        .settingsRepository.analyticsLogger.log(new AnalyticsEvent("live_tracking_click_select_race", new EventParams.IdAndNameParams()));
                androidx.navigation.NavController navController = fragment.getNavigator();
                Race race = fragment.getViewModel().getRaces().getValue();

                if (race != null) {
                    raceId = race.raceId;
                }

                app.flow.Flows.moveFocus(navController, new TrackingMapToRaceListDirections(raceId));
            } else if (itemId == R.id.race_detail) {
                fragment.getViewModel()
                        .settingsRepository.analyticsLogger.log(new AnalyticsEvent("live_tracking_click_race_info", new EventParams.IdAndNameParams()));
                androidx.navigation.NavController navController2 = fragment.getNavigator();

                Race race2 = fragment.getViewModel().getRaces().getValue();

                if (race2 != null) {
                    raceId = race2.raceId;
                }

                app.flow.Flows.moveFocus(navController2, new ActionTrackingMapToRaceDetail(raceId));
                // selectedRaceId is cleared after navigating to race details.
                fragment.selectedRaceId = null;
            }
        }

        // Returns true for every item, including unknown ids, so the item counts as handled.
        return true;
    }

    @Override
    public final
    void onActivityResult(
            java.util.Map<String, Boolean> obj
    ) {
        TrackingMapFragment fragment = this.fragment;

        // The result map is ignored and permission is checked again from the context, so what
        // counts is what hasPermission reports.
        if (LocationTracker.Companion.hasPermission(fragment.requireContext())) {
            com.google.android.gms.maps.GoogleMap map = fragment.googleMap;

            fragment.enableMyLocation(map);

            // Location updates start only when the tracking status says the start button should
            // show, the same rule as case 2 of TrackingLiveDataObserver; a null status starts
            // nothing.
            GpsStartButtonData gpsStartButtonData = fragment.getViewModel().getTrackingStatus().getValue();

            boolean shouldStart = false;
            if (gpsStartButtonData != null && gpsStartButtonData.shouldShow) {
                shouldStart = true;
            }

            if (shouldStart) {
                fragment.startLocationUpdates();
            }
        }
    }

    public TrackingMenuHandler(TrackingMapFragment fragment) {
        this.fragment = fragment;
    }
}
