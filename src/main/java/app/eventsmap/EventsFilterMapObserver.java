/*
 * Reacts to three kinds of LiveData updates for the events map, with the kind fixed at
 * construction. Kind 0 takes a changed Event and swaps it into the view model's events list by id;
 * kind 1 writes a pluralized event count into the header; any other kind takes the full event
 * list, redraws every marker and then either moves the camera to a pending selected event or fits
 * all event positions. Markers carry their Event as a tag, which EventsFilterMapCallback reads on
 * tap.
 */
package app.eventsmap;

import android.content.res.Resources;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.extensions.ViewExtensionsKt;
import checks.NullChecks;
import helpers.RouteMapHelper;
import mapmarkers.MarkerSpec;
import com.google.android.gms.maps.GoogleMap;
import nu.veldezo.event_core.data.model.Event;
import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapFragment;
import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapViewModel;
import nu.veldezo.lechampion.R;

public final class EventsFilterMapObserver implements Observer {
    /**
     * Fixed per instance; 0 and 1 pick those branches and every other value picks the marker
     * redraw.
     */
    public final int kind;
    public final EventsFilterMapFragment fragment;

    public EventsFilterMapObserver(final EventsFilterMapFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object o) {
        switch (this.kind) {
            case 0: {
                final EventsFilterMapFragment fragment = this.fragment;
                final Event event = (Event)o;
                NullChecks.checkParameterNotNull(fragment, "this$0");
                final EventsFilterMapViewModel viewModel = fragment.getViewModel();
                NullChecks.checkExpressionNotNull(event, "it");
                Objects.requireNonNull(viewModel);
                final List<Event> current = viewModel.events.d();
                List updated;
                // The list is copied so a fresh list is published rather than the one already
                // held; a null list becomes an empty one, which then matches nothing and publishes
                // nothing.
                if (current != null) {
                    updated = kotlin.collections.CollectionsKt.toMutableList(current);
                }
                else {
                    updated = new ArrayList<Event>();
                }
                // Linear search for the first event with the same id; index stays -1 when none
                // matches, e.g. ids [4, 7, 9] with id 7 give 1.
                final Iterator iterator = updated.iterator();
                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    if (((Event)iterator.next()).id == event.id) {
                        break;
                    }
                    ++index;
                }
                // An event not already in the list is dropped, and no update is published.
                if (index != -1) {
                    updated.set(index, event);
                    viewModel.events.m(updated);
                }
                return;
            }
            case 1: {
                final EventsFilterMapFragment fragment = this.fragment;
                final Integer count = (Integer)o;
                NullChecks.checkParameterNotNull(fragment, "this$0");
                final TextView eventsAmount = fragment.getBinding().header.eventsAmount;
                final Resources resources = fragment.A();
                NullChecks.checkExpressionNotNull(count, "count");
                // count both picks the plural form and fills the format argument, so 1 and 5 can
                // read differently.
                eventsAmount.setText(resources.getQuantityString(R.plurals.general_events_amount, count.intValue(), count));
                return;
            }
            default: {
                final EventsFilterMapFragment fragment = this.fragment;
                final Iterable events = (List)o;
                NullChecks.checkParameterNotNull(fragment, "this$0");
                NullChecks.checkExpressionNotNull(events, "events");
                // Read before the markers are rebuilt; it decides below whether the camera jumps
                // to one event or fits them all.
                final Long selectedEventId = fragment.getViewModel().selectedEventId;
                final GoogleMap map = fragment.map;
                if (map != null) {
                    // Clearing first keeps markers from earlier lists from piling up under the new
                    // ones.
                    map.clear();
                }
                // Only events with a position and at least one sport get a marker.
                final ArrayList<Event> mappable = new ArrayList<>();
                for (final Object next : events) {
                    final Event event = (Event)next;
                    if (event.getLatLng() != null && !event.allSports.isEmpty()) {
                        mappable.add(event);
                    }
                }
                for (final Event event : mappable) {
                    final GoogleMap markerMap = fragment.map;
                    if (markerMap != null) {
                        final MarkerSpec spec = new MarkerSpec();
                        final LatLng latLng = event.getLatLng();
                        NullChecks.checkNotNull(latLng);
                        spec.setPosition(latLng);
                        spec.zIndex = 0.0f;
                        // first cannot fail here because the filter above kept only events with a
                        // sport; only the first sport picks the icon.
                        spec.icon = RouteMapHelper.INSTANCE.createSportMarker(fragment.j0(), kotlin.collections.CollectionsKt.first(event.allSports), false);
                        // Anchor (0.5, 1.0) puts the icon's bottom-center on the event position.
                        spec.anchorX = 0.5f;
                        spec.anchorY = 1.0f;
                        final Marker marker = markerMap.addMarker(spec);
                        if (marker != null) {
                            marker.setTag(event);
                        }
                    }
                }
                Event selected = null;
                // Searched only among mappable events, so a selected event without a position or
                // sport counts as not found and all positions are fitted instead.
                for (final Event event : mappable) {
                    if (selectedEventId != null && event.id == selectedEventId.longValue()) {
                        selected = event;
                        break;
                    }
                }
                if (selected != null) {
                    // Cleared once used, so the next list update fits all events instead of
                    // jumping back to this one.
                    fragment.getViewModel().selectedEventId = null;
                    final GoogleMap cameraMap = fragment.map;
                    if (cameraMap != null) {
                        final LatLng latLng = selected.getLatLng();
                        NullChecks.checkNotNull(latLng);
                        cameraMap.moveCamera(androidx.activity.m_2.F(latLng));
                    }
                }
                else {
                    final ArrayList<Event> withSports = new ArrayList<>();
                    for (final Object next : events) {
                        if (!((Event)next).allSports.isEmpty()) {
                            withSports.add((Event)next);
                        }
                    }
                    final ArrayList<LatLng> positions = new ArrayList<>();
                    for (final Event event : withSports) {
                        final LatLng latLng = event.getLatLng();
                        if (latLng != null) {
                            positions.add(latLng);
                        }
                    }
                    // With no positions the camera is left as it is; LatLngBounds.Builder.build
                    // would throw on an empty set.
                    if (!positions.isEmpty()) {
                        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        for (final LatLng latLng : positions) {
                            builder.include(latLng);
                        }
                        final LatLngBounds bounds = builder.build();
                        // The bounds go to a FitBoundsCallback registered through onLaidOut on the
                        // map view rather than being applied to the camera here.
                        ViewExtensionsKt.onLaidOut(fragment.getBinding().mapView, new FitBoundsCallback(fragment, bounds));
                    }
                }
                return;
            }
        }
    }
}
