/*
 * Reacts to tracking map LiveData values, with one instance per stream and type choosing the
 * handler. The handlers open the image overlay, feed the participant pager, check permission and
 * location services before a selected passing is shown, show the GPS stop button, and redraw POI
 * markers with their bottom sheet. The POI handler owns the marker list in the view model's
 * pendingPois and clears and refills it on each value. For an active POI it also attaches a
 * RaceLocationObserver that keeps the sheet's distance current.
 */
package app.tracking.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;
import java.util.Objects;

import app.ActionGlobalImageOverlayFragment;
import app.location.LocationServicesChecker;
import app.location.LocationTracker;
import app.event2.ThemeColors;
import app.ui.binding.RoleToggleBinding;
import eventui.EventAlertDialogBuilder;
import kotlin.collections.CollectionsKt;
import nu.veldezo.event_core.data.model.Icon;
import nu.veldezo.event_core.data.model.Poi;
import nu.veldezo.event_core.feature.image_overlay.ImageOverlayType;
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment;
import nu.veldezo.event_core.feature.tracking.TrackingViewModel;
import nu.veldezo.lechampion.R;

public final class TrackingMapObserver implements Observer {

    /**
     * 0 opens the image overlay, 1 handles the participant list, 2 the GPS passing, 3 the
     * stop-button visibility, and any other value the POI markers.
     */
    public final int type;
    public final TrackingMapFragment fragment;

    @Override
    public final
    void onChanged(
            Object obj
    ) {
        // Holds the bottom sheet state chosen in the POI handler.
        int i = 0;

        switch (type) {
            case 0:
                TrackingMapFragment fragment = this.fragment;

                androidx.navigation.NavController navController = fragment.getNavigator();

                ImageOverlayType imageOverlayType = ImageOverlayType.TRACKING;

                // The emitted value is ignored; any emission opens the overlay in tracking mode.
                app.flow.Flows.moveFocus(navController, new ActionGlobalImageOverlayFragment(imageOverlayType));

                return;
            case 1:
                TrackingMapFragment fragment2 = this.fragment;
                List list = (List) obj;

                ListAdapter adapter = fragment2.participantPagerAdapter;

                // sortedWith returns a new sorted list, so the emitted list keeps its own order.
                adapter.submitList(CollectionsKt.sortedWith(list, new ParticipantOrderComparator()));

                return;
            case 2:
                TrackingMapFragment fragment3 = this.fragment;
                GpsTrackingData gpsTrackingData = (GpsTrackingData) obj;

                boolean hasPermission = LocationTracker.Companion.hasPermission(fragment3.requireContext());
                boolean locationEnabled = fragment3.getLocationServicesChecker().isEnabled(fragment3.requireContext());

                // The checks run in order. A missing permission with requestPermission set retries
                // the request; otherwise disabled location services show the enable dialog; the
                // passing opens only when permission is held. With no permission,
                // requestPermission false and services on, nothing happens.
                if (!hasPermission && gpsTrackingData.requestPermission) {
                    fragment3.retryLocationPermission();
                } else if (!locationEnabled) {
                    EventAlertDialogBuilder eventAlertDialogBuilder = new EventAlertDialogBuilder(fragment3.requireContext());
                    eventAlertDialogBuilder.setIcon(
                            R.drawable.ic_signal,
                            null
                    );
                    eventAlertDialogBuilder.setMessage(R.string.profile_setup_gps_enable_gps);
                    eventAlertDialogBuilder.setTitle(R.string.profile_setup_gps_description);
                    // Type 0 makes the enable button open the system location settings.
                    eventAlertDialogBuilder.setFourthButton(
                            R.string.profile_setup_gps_enable_gps,
                            new GpsDialogClickListener(fragment3,
                                    0
                            )
                    );
                    eventAlertDialogBuilder.setThirdButtonText(R.string.general_cancel);
                    eventAlertDialogBuilder.show();
                } else if (hasPermission) {
                    fragment3.onPassingSelected(gpsTrackingData, false);
                }

                return;
            case 3:
                TrackingMapFragment fragment4 = this.fragment;
                Boolean visible = (Boolean) obj;

                FloatingActionButton floatingActionButton = fragment4.getBinding().gpsStopButton;
                // 8 is View.GONE and 0 is View.VISIBLE.
                floatingActionButton.setVisibility(!visible.booleanValue() ? 8 : 0);

                return;
            default:
                TrackingMapFragment fragment5 = this.fragment;
                PoiData poiData = (PoiData) obj;

                ImageView imageView = fragment5.getBinding().markerToggle;

                // The toggle is highlighted while markers are visible and otherwise drawn in the
                // theme's colorOnBackground.
                imageView.setImageTintList(
                        poiData.visible ? ThemeColors.INSTANCE.getHighlightTint() : ColorStateList.valueOf(com.google.android.material.color.MaterialColors.getColor(
                                imageView,
                                R.attr.colorOnBackground
                        ))
                );

                TrackingViewModel trackingViewModel = fragment5.getViewModel();

                // Every marker from the previous value is removed before new ones are added, so
                // markers from earlier values do not pile up.
                for (Marker marker : trackingViewModel.pendingPois) {
                    marker.remove();
                }

                trackingViewModel.pendingPois.clear();

                List<Poi> list2 = poiData.pois;

                for (Poi poi : list2) {
                    // A POI is active when its position equals the active POI's; with no active
                    // POI the comparison is made against null.
                    boolean isActive = Objects.equals(poi.toLatLng(),
                            poiData.activePoi ==
                                    null ? null :
                                    poiData.activePoi
                                            .toLatLng()
                    );

                    // Without a map, no markers are made and pendingPois stays empty.
                    com.google.android.gms.maps.GoogleMap googleMap = fragment5.googleMap;

                    if (googleMap != null) {
                        com.google.android.gms.maps.model.MarkerOptions markerOptions = new com.google.android.gms.maps.model.MarkerOptions();
                        markerOptions.position(poi.toLatLng());

                        Context context = fragment5.requireContext();

                        com.google.maps.android.ui.IconGenerator iconGenerator = new com.google.maps.android.ui.IconGenerator(context);
                        iconGenerator.setBackground(null);

                        RoleToggleBinding roleToggleBinding = RoleToggleBinding.inflate(LayoutInflater.from(context));

                        ColorStateList backgroundTint = ColorStateList.valueOf(com.google.android.material.color.MaterialColors.getColor(
                                roleToggleBinding.asFrameLayout(),
                                R.attr.backgroundColor
                        ));

                        // The active POI swaps the two tints between volunteerToggle and
                        // participantToggle, so it shows the inverse colors of every other marker.
                        ColorStateList highlightTint = ThemeColors.INSTANCE.getHighlightTint();

                        ((ImageView) roleToggleBinding.volunteerToggle).setImageTintList(isActive ? backgroundTint : highlightTint);

                        Icon icon = poi.icon;

                        // Without an icon, the participantToggle image is left as it is.
                        if (icon != null) {
                            ((ImageView) roleToggleBinding.participantToggle).setImageResource(icon.getImageRes());
                        }

                        ((ImageView) roleToggleBinding.participantToggle).setImageTintList(isActive ? highlightTint : backgroundTint);

                        iconGenerator.setContentView(roleToggleBinding.asFrameLayout());
                        markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon()));
                        // Anchoring at (0.5, 1.0) puts the bottom center of the icon on the POI
                        // position.
                        markerOptions.anchor(0.5f, 1.0f);
                        // The active POI stays visible even when markers are toggled off.
                        markerOptions.visible(poiData.visible || isActive);

                        Marker marker2 = googleMap.addMarker(markerOptions);

                        if (marker2 != null) {
                            // The Poi is stored as the marker tag so it can be read back from the
                            // marker.
                            marker2.setTag(poi);

                            TrackingViewModel trackingViewModel2 = fragment5.getViewModel();

                            trackingViewModel2.pendingPois.add(marker2);
                        }
                    }
                }

                Poi poi2 = poiData.activePoi;

                // With no active POI the sheet is hidden (state 5,
                // BottomSheetBehavior.STATE_HIDDEN); an active POI expands it (state 3,
                // STATE_EXPANDED).
                if (poi2 == null) {
                    BottomSheetBehavior bottomSheetBehavior = fragment5.bottomSheetBehavior;
                    if (bottomSheetBehavior != null) {
                        i = 5;
                        bottomSheetBehavior.setState(i);
                    }
                } else {
                    Context context2 = fragment5.getContext();

                    // A detached fragment has no context, so nothing about the active POI is
                    // updated then.
                    if (context2 != null) {
                        fragment5.getBinding().poiSheet.poiName.setText(poi2.name);
                        // Updates start with 10000L before the observer is attached to
                        // LocationTracker.location.
                        LocationTracker.Companion.startUpdates(context2, 10000L);
                        // Observation is tied to the view lifecycle owner, so it ends when the map
                        // view is destroyed.
                        LocationTracker.location.observe(fragment5.getViewLifecycleOwner(), new RaceLocationObserver(fragment5, poi2, context2));
                        BottomSheetBehavior bottomSheetBehavior2 = fragment5.bottomSheetBehavior;
                        if (bottomSheetBehavior2 != null) {
                            i = 3;
                            bottomSheetBehavior2.setState(i);
                        }
                        // Selecting a POI clears the selected race.
                        fragment5.getViewModel().selectRace(null);

                        com.google.android.gms.maps.GoogleMap googleMap = fragment5.googleMap;
                        if (googleMap != null) {
                            googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(poi2.toLatLng()));
                        }
                    }
                }

                return;
        }
    }

    public TrackingMapObserver(TrackingMapFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
