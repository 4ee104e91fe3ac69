/*
 * Routes two map-screen events to the tracking fragment and its view model. A permission result
 * turns on the map's my-location layer and starts GPS tracking, but only if location permission is
 * now held. A marker click reads the marker's tag and acts on it. A participant clears any
 * selected POI and selects its race by id. A timing loop is matched to the pending POI marker at
 * the same position. A POI is selected directly.
 */
package app.tracking.ui;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import com.google.android.gms.maps.GoogleMap;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.Poi;
import nu.veldezo.event_core.data.model.TimingLoop;
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment;
import nu.veldezo.event_core.feature.tracking.TrackingViewModel;
import helpers.DeviceHelper;

public final class TrackingMapCallbacks implements GoogleMap.OnMarkerClickListener, ActivityResultCallback<Map<String, Boolean>> {
    public final TrackingMapFragment trackingFragment;

    public TrackingMapCallbacks(TrackingMapFragment trackingMapFragment) {
        this.trackingFragment = trackingMapFragment;
    }

    @Override
    public final void onActivityResult(Map<String, Boolean> obj) {
        TrackingMapFragment trackingFragment2 = this.trackingFragment;
        Map<String, Boolean> map = obj;
        Intrinsics.checkNotNullParameter(trackingFragment2, "this$0");
        // The decision comes from the device's current permission state through DeviceHelper; the
        // granted flags in the result map are never read.
        if (DeviceHelper.INSTANCE.hasLocationPermission(trackingFragment2.requireContext())) {
            trackingFragment2.enableMyLocation(trackingFragment2.googleMap);
            trackingFragment2.getViewModel().startGpsTracking(false);
        }
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        TrackingMapFragment trackingFragment2 = this.trackingFragment;
        Intrinsics.checkNotNullParameter(trackingFragment2, "this$0");
        Object tag = marker.getTag();
        // A tag of any other type, or a null tag, falls through every branch and changes no
        // selection.
        if (tag instanceof Participant) {
            // Clearing the POI before selecting the race keeps an earlier POI from staying
            // selected alongside it.
            trackingFragment2.getViewModel().selectPoi((Poi) null);
            trackingFragment2.getViewModel().selectRace(((Participant) tag).id);
        } else if (tag instanceof TimingLoop) {
            TrackingViewModel viewModel = trackingFragment2.getViewModel();
            LatLng position = marker.getPosition();
            Intrinsics.checkNotNullExpressionValue(position, "marker.position");
            Objects.requireNonNull(viewModel);
            Object obj = null;
            // Find the marker placed at the same position as the timing loop
            Iterator it = viewModel.pendingPois.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                // Positions must be exactly equal, so a POI marker even slightly offset from the
                // loop is not found and the selection stays unchanged.
                if (Intrinsics.areEqual(((Marker) next).getPosition(), position)) {
                    obj = next;
                    break;
                }
            }
            Marker marker2 = (Marker) obj;
            if (marker2 != null) {
                TrackingViewModel viewModel2 = trackingFragment2.getViewModel();
                Object tag2 = marker2.getTag();
                // If the matched marker's tag is not a Poi, selectPoi receives null and the POI
                // selection is cleared.
                viewModel2.selectPoi(tag2 instanceof Poi ? (Poi) tag2 : null);
            }
        } else if (tag instanceof Poi) {
            trackingFragment2.getViewModel().selectPoi((Poi) tag);
        }
        // Returning false keeps the default behaviour: the camera centres on the marker.
        return false;
    }
}
