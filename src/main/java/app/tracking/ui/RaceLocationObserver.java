/*
 * Keeps the distance line of the POI bottom sheet current. TrackingMapObserver registers it on
 * LocationTracker.location for the active POI, and each new Location is formatted as the distance
 * from the device to that POI.
 */
package app.tracking.ui;

import android.content.Context;
import android.location.Location;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.android.gms.maps.model.LatLng;

import nu.veldezo.event_core.data.model.Poi;
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment;

public final class RaceLocationObserver implements Observer {

    public final Context context;
    public final Poi poi;
    public final TrackingMapFragment fragment;

    @Override
    public final
    void onChanged(
            Object obj
    ) {
        TrackingMapFragment fragment = this.fragment;
        Poi poi = this.poi;
        Context context = this.context;
        // Values are cast to Location, and a null value would throw when its coordinates are read.
        Location location = (Location) obj;

        TextView textView = fragment.getBinding().poiSheet.poiDistance;

        String formatDistance = Poi.formatDistance(
                poi,
                context,
                new LatLng(
                        location.getLatitude(),
                        location.getLongitude()
                )
        );

        // An empty address shows the distance alone; otherwise the address follows a comma, as
        // "<distance>, Gate B" for the address "Gate B".
        textView.setText(poi.address.length() == 0 ?
                formatDistance : formatDistance + ", " + poi.address);
    }

    public RaceLocationObserver(TrackingMapFragment fragment, Poi poi, Context context) {
        this.fragment = fragment;
        this.poi = poi;
        this.context = context;
    }
}
