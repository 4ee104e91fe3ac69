/*
 * Handles two map-screen events for an EventsFilterMapFragment: a marker tap, which swaps the
 * selected marker, centers the map and opens the event's detail sheet, and the value delivered to
 * b, which turns on the my-location layer once location permission is granted. Both paths read the
 * fragment's map field and tolerate it being null.
 */
package app.eventsmap;

import com.google.android.gms.maps.model.Marker;

import java.util.Map;

import app.ActionGlobalEventDetailBottomSheetFragment;
import checks.NullChecks;
import com.google.android.gms.maps.GoogleMap;
import app.flow.Flows;
import navigation.Navigator;
import nu.veldezo.event_core.data.model.Event;
import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapFragment;
import permissions.LocationPermissionHelper;
import tuples.ValuePair;

public final class EventsFilterMapCallback implements GoogleMap.OnMarkerClickListener, androidx.activity.result.b_2 {
    public final EventsFilterMapFragment fragment;

    public EventsFilterMapCallback(final EventsFilterMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMarkerClick(final Marker marker) {
        final EventsFilterMapFragment fragment = this.fragment;
        NullChecks.checkParameterNotNull(fragment, "this$0");
        final Object tag = marker.getTag();
        // Only markers tagged with an Event, as EventsFilterMapObserver tags them, react; any
        // other marker is ignored.
        if (!(tag instanceof Event)) {
            return;
        }
        final Event event = (Event)tag;
        final ValuePair selectedMarker = fragment.selectedMarker;
        // The previous selection, kept as a marker/event pair, is set back to unselected before
        // the tapped marker is selected.
        if (selectedMarker != null) {
            fragment.setMarkerSelected((Marker)selectedMarker.first, (Event)selectedMarker.second, false);
        }
        fragment.setMarkerSelected(marker, event, true);
        final GoogleMap map = fragment.map;
        if (map != null) {
            map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(marker.getPosition()));
        }
        // Navigation runs even when the map is null, so the detail sheet opens from the event id
        // alone.
        final Navigator navigator = fragment.getNavigator();
        final long id = event.id;
        Flows.moveFocus(navigator, new ActionGlobalEventDetailBottomSheetFragment(id));
    }

    @Override
    public final void b(final Object o) {
        final EventsFilterMapFragment fragment = this.fragment;
        final Map results = (Map)o;
        NullChecks.checkParameterNotNull(fragment, "this$0");
        final LocationPermissionHelper permissionHelper = LocationPermissionHelper.INSTANCE;
        if (!permissionHelper.isGranted(fragment.j0())) {
            return;
        }
        final GoogleMap map = fragment.map;
        if (permissionHelper.isGranted(fragment.j0()) && map != null) {
            map.setMyLocationEnabled(true);
        }
    }
}
