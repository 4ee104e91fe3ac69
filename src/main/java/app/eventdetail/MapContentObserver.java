/*
 * Turns observed data into the event detail sheet's following section and map content, one stream
 * per instance as chosen at construction. The participants branch shows or hides the following
 * views and submits the list to followingAdapter. The races branch puts a split marker and a sport
 * marker at each race's first route point. It falls back to the event location when no race has a
 * route, then fits the camera to all collected points and zooms out. googleMap is checked before
 * every use, so with no map nothing is drawn or moved.
 */
package app.eventdetail;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.view.View;

import androidx.lifecycle.Observer;

import app.extensions.ExtensionsKt;
import app.tracking.ui.ParticipantAdapter;
import helpers.RouteMapHelper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.List;

import nu.veldezo.event_core.data.model.Event;
import nu.veldezo.event_core.data.model.Race;
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment;
import nu.veldezo.lechampion.R;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableKt;

// Observes the followed participants (kind 0) or the races drawn on the map (any other kind).
public final class MapContentObserver implements Observer {
    // Selects which of the observed values this instance handles.
    public final int kind;
    public final EventDetailBottomSheetFragment fragment;

    public MapContentObserver(EventDetailBottomSheetFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // kind 0 takes the participants branch; any other value takes the races branch.
        switch (this.kind) {
            case 0: {
                EventDetailBottomSheetFragment fragment = this.fragment;
                // Raw cast: this instance must only be registered on a stream of participant lists
                // that followingAdapter accepts.
                List participants = (List) obj;
                kotlin.reflect.KProperty<Object>[] properties = EventDetailBottomSheetFragment.delegatedProperties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null list throws a NullPointerException naming "participants" here.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(participants, "participants");
                // Set the visibility of different UI elements according to the received list of participants.
                View following_followingHeader = fragment.getBinding().followingHeader;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(following_followingHeader, "binding.followingHeader");
                // 0 is View.VISIBLE and 8 is View.GONE, so an empty list hides the whole following
                // section.
                following_followingHeader.setVisibility(!participants.isEmpty() ? 0 : 8);
                View following_followingRecycler = fragment.getBinding().followingRecycler;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(following_followingRecycler, "binding.followingRecycler");
                following_followingRecycler.setVisibility(!participants.isEmpty() ? 0 : 8);
                View following_followingDivider = fragment.getBinding().followingDivider;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(following_followingDivider, "binding.followingDivider");
                following_followingDivider.setVisibility(!participants.isEmpty() ? 0 : 8);
                // followingAdapter is set elsewhere in the fragment. If it is still null here, an
                // UninitializedPropertyAccessException is thrown, so the adapter must exist before
                // participants are delivered.
                ParticipantAdapter participantAdapter = fragment.followingAdapter;
                if (participantAdapter != null) {
                    participantAdapter.submitList(participants);
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("followingAdapter");
                    throw null;
                }
            }
            default: {
                EventDetailBottomSheetFragment fragment = this.fragment;
                List<Race> events = (List<Race>) obj;
                kotlin.reflect.KProperty<Object>[] properties = EventDetailBottomSheetFragment.delegatedProperties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(events, "races");
                // Collects every point used for the camera fit; a point is added even when
                // googleMap is null.
                ArrayList<LatLng> arrayList = new ArrayList<>();
                // Iterate through each race in the list of races.
                for (Race race : events) {
                    // Get the first route point of the race, if available.
                    LatLng latLng = kotlin.collections.CollectionsKt.firstOrNull(race.getRoutePoints());
                    // A race with no route points adds no point and no markers.
                    if (latLng != null) {
                        // Add the route point to the list.
                        arrayList.add(latLng);
                        // Add marker to google map for the start of the race.
                        com.google.android.gms.maps.GoogleMap googleMap = fragment.googleMap;
                        // Each marker checks fragment.googleMap on its own; a null map skips the
                        // marker but not the point already added.
                        if (googleMap != null) {
                            com.google.android.gms.maps.model.MarkerOptions markerOptions = new com.google.android.gms.maps.model.MarkerOptions();
                            markerOptions.position(latLng);
                            Drawable drawable = AppCompatResources.getDrawable(fragment.requireContext(), R.drawable.ic_marker_split);
                            // The drawable is rendered at its intrinsic size into a bitmap for the
                            // icon; a missing drawable leaves the icon null.
                            Bitmap bitmap = drawable != null ? DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null) : null;
                            markerOptions.icon(bitmap != null ? com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap) : null);
                            // Anchor 0.5, 0.5 centres the split icon on the start point.
                            markerOptions.anchor(0.5f, 0.5f);
                            googleMap.addMarker(markerOptions);
                        }
                        // Add marker to google map for the sport of the race.
                        com.google.android.gms.maps.GoogleMap googleMap2 = fragment.googleMap;
                        if (googleMap2 != null) {
                            com.google.android.gms.maps.model.MarkerOptions markerOptions2 = new com.google.android.gms.maps.model.MarkerOptions();
                            markerOptions2.position(latLng);
                            // The marker image comes from RouteMapHelper for the race's sport.
                            markerOptions2.icon(RouteMapHelper.INSTANCE.createSportMarker(fragment.requireContext(), race.getSport(), true));
                            // Anchor 0.5, 1.0 puts the bottom centre of the sport marker on the
                            // point, so it stands above the centred split icon.
                            markerOptions2.anchor(0.5f, 1.0f);
                            googleMap2.addMarker(markerOptions2);
                        }
                    }
                }
                // Without any route points, fall back to the event's location
                // and mark it with the first race's markers.
                if (arrayList.isEmpty()) {
                    // The fallback needs the loaded event; if it is null, arrayList stays empty
                    // and the camera is left alone.
                    Event event = fragment.getViewModel().getEvent().getValue();
                    if (event != null) {
                        // toLatLng may return null, in which case no fallback point is used.
                        LatLng latLng = event.toLatLng();
                        if (latLng != null) {
                            // Add the location of the event to the list of points.
                            arrayList.add(latLng);
                            // Get the first race of the list of races.
                            Race race = kotlin.collections.CollectionsKt.firstOrNull(events);
                            // With no races at all, the event location still joins the bounds, but
                            // no markers are drawn.
                            if (race != null) {
                                // Add the split marker at the event location.
                                com.google.android.gms.maps.GoogleMap googleMap3 = fragment.googleMap;
                                if (googleMap3 != null) {
                                    com.google.android.gms.maps.model.MarkerOptions markerOptions3 = new com.google.android.gms.maps.model.MarkerOptions();
                                    markerOptions3.position(latLng);
                                    // Same split icon and centred anchor as for route starts.
                                    Drawable drawable = AppCompatResources.getDrawable(fragment.requireContext(), R.drawable.ic_marker_split);
                                    Bitmap bitmap = drawable != null ? DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null) : null;
                                    markerOptions3.icon(bitmap != null ? com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap) : null);
                                    markerOptions3.anchor(0.5f, 0.5f);
                                    googleMap3.addMarker(markerOptions3);
                                }
                                // Add marker to google map for the sport of the race.
                                com.google.android.gms.maps.GoogleMap googleMap4 = fragment.googleMap;
                                if (googleMap4 != null) {
                                    com.google.android.gms.maps.model.MarkerOptions markerOptions4 = new com.google.android.gms.maps.model.MarkerOptions();
                                    markerOptions4.position(latLng);
                                    // Uses the first race's sport only, so an event with several
                                    // sports shows just that one here.
                                    markerOptions4.icon(RouteMapHelper.INSTANCE.createSportMarker(fragment.requireContext(), race.getSport(), true));
                                    markerOptions4.anchor(0.5f, 1.0f);
                                    googleMap4.addMarker(markerOptions4);
                                }
                            }
                        }
                    }
                }
                // Skipped when neither route points nor an event location were found, leaving the
                // camera unchanged.
                if (!arrayList.isEmpty()) {
                    // Create a new LatLngBounds object.
                    LatLngBounds latLngBounds;
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    // Add each point to the builder.
                    for (LatLng latLng : arrayList) {
                        // With a single point, such as one race start, the bounds collapse to that
                        // point.
                        builder.include(latLng);
                    }
                    // If a google map is available, move the camera to the bounds of the points.
                    latLngBounds = builder.build();
                    com.google.android.gms.maps.GoogleMap googleMap5 = fragment.googleMap;
                    if (googleMap5 != null) {
                        // The fit keeps 24 dp of padding, converted to pixels, between the points
                        // and the map edges.
                        googleMap5.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(latLngBounds, ExtensionsKt.dpToPx(24)));
                    }
                    // Then zoom out by 8 levels from the resulting camera position.
                    com.google.android.gms.maps.GoogleMap googleMap6 = fragment.googleMap;
                    if (googleMap6 != null) {
                        // moveCamera applies at once, so this position already reflects the bounds
                        // fit above.
                        CameraPosition position = googleMap6.getCameraPosition();
                        if (position != null) {
                            float zoom = position.zoom;
                            com.google.android.gms.maps.GoogleMap googleMap7 = fragment.googleMap;
                            if (googleMap7 != null) {
                                // For example, a fitted zoom of 15 becomes 7.
                                float targetZoom = zoom - 8;
                                // zoomTo changes only the zoom and keeps the fitted centre.
                                com.google.android.gms.maps.CameraUpdate cameraUpdate = com.google.android.gms.maps.CameraUpdateFactory.zoomTo(targetZoom);
                                googleMap7.moveCamera(cameraUpdate);
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
