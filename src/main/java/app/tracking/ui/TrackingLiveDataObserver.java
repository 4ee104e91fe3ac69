/*
 * Reacts to tracking LiveData values, with one instance per observed stream and type choosing the
 * handler. The handlers pick the race to select when the race list arrives, show the
 * find-participants button, update the GPS start button and its distance snackbar, turn on the
 * participant pager and marker clicks while tracking, and redraw the start-area circle. Each
 * handler casts the value to the type its stream carries, so an instance must be registered only
 * on the matching stream. Shared map state lives in the fragment's googleMap and in the view
 * model, which keeps the current circle in raceSession.
 */
package app.tracking.ui;

import android.content.SharedPreferences;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.lifecycle.Observer;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.time.Duration;

import java.util.List;
import java.util.Objects;

import app.extensions.ExtensionsKt;
import app.prefs.AppPreferences;
import app.event2.ThemeColors;
import app.time2.DateFormatter;
import app.ui.feedback.Snackbar;
import kotlin.collections.CollectionsKt;
import nu.veldezo.event_core.data.model.Race;
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment;
import nu.veldezo.event_core.feature.tracking.TrackingViewModel;
import nu.veldezo.lechampion.R;

public final class TrackingLiveDataObserver implements Observer {

    /**
     * 0 handles the race list, 1 the find-participants visibility, 2 the GPS start button, 3 the
     * tracking state, and any other value the start-area circle.
     */
    public final int type;
    public final TrackingMapFragment fragment;

    @Override
    public final
    void onChanged(
            Object obj
    ) {
        switch (type) {
            case 0:
                TrackingMapFragment fragment = this.fragment;
                List list = (List) obj;

                SharedPreferences preferences = AppPreferences.defaultPreferences;
                // -1 is the id selected when no other choice exists.
                long raceId = -1L;
                Long lastViewedRaceId = preferences.getLong("last_viewed_race", -1L);
                // The preference uses -1 to mean nothing is stored, and that value is turned into
                // null here.
                if (lastViewedRaceId.longValue() == -1L) {
                    lastViewedRaceId = null;
                }

                // The last viewed race only counts while it is still in the list.
                boolean found = false;
                // The choice goes in order: the last viewed race if it is still listed, then the
                // view model's current race, then the first race in the list, else -1. For
                // example, a stored 42 with list ids [7, 42] selects 42. A stored 42 with [7, 9]
                // and no current race selects 7. An empty list with no current race selects -1.
                for (Object item : list) {
                    long id = ((Race) item).raceId;
                    if (lastViewedRaceId != null && id == lastViewedRaceId.longValue()) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    lastViewedRaceId = null;
                }

                TrackingViewModel trackingViewModel = fragment.getViewModel();
                if (lastViewedRaceId != null) {
                    raceId = lastViewedRaceId;
                } else {
                    Race currentRace = fragment.getViewModel().getRaces().getValue();
                    Long currentRaceId;
                    if (currentRace != null) {
                        currentRaceId = currentRace.raceId;
                    } else {
                        currentRaceId = null;
                    }
                    if (currentRaceId != null) {
                        raceId = currentRaceId;
                    } else {
                        Race fallbackRace = (Race) CollectionsKt.firstOrNull(list);
                        Long fallbackRaceId = null;
                        if (fallbackRace != null) {
                            fallbackRaceId = fallbackRace.raceId;
                        }
                        if (fallbackRaceId != null) {
                            raceId = fallbackRaceId;
                        }
                    }
                }
                trackingViewModel.selectRaceById(raceId);

                return;
            case 1:
                TrackingMapFragment fragment2 = this.fragment;
                Boolean visible = (Boolean) obj;

                View view = fragment2.getBinding().findParticipantsButton;
                // 8 is View.GONE and 0 is View.VISIBLE; a null value would throw on unboxing.
                view.setVisibility(!visible.booleanValue() ? 8 : 0);

                return;
            case 2:
                TrackingMapFragment fragment3 = this.fragment;
                GpsStartButtonData gpsStartButtonData = (GpsStartButtonData) obj;

                // Location updates run only while the button is meant to be shown.
                boolean shouldShow = gpsStartButtonData.shouldShow;
                if (shouldShow) {
                    fragment3.startLocationUpdates();
                } else {
                    fragment3.stopLocationUpdates();
                }

                Double distance = gpsStartButtonData.distanceFromStart;

                // An unknown distance becomes Double.MAX_VALUE, so it never counts as near the
                // start.
                double distanceOrMax = distance == null ? Double.MAX_VALUE : distance.doubleValue();

                Duration duration = gpsStartButtonData.countdownDuration;

                // The start button is only enabled once the countdown has run out.
                boolean countdownFinished = true;
                // A zero or negative countdown counts as finished; only a positive duration keeps
                // the button disabled.
                if (!duration.isZero() && !duration.isNegative()) {
                    countdownFinished = false;
                }

                // 250 is the same value as the radius of the circle drawn in the default case.
                boolean nearStart = distanceOrMax <= 250.0;

                // The snackbar shows only when the countdown is done and a known distance is over
                // 250; an unknown distance hides it. For example, a zero duration at distance 400
                // shows it, a zero duration with no distance hides it, and a 90-second countdown
                // at distance 400 hides it.
                if (countdownFinished) {
                    if (gpsStartButtonData.distanceFromStart != null && !nearStart) {
                        fragment3.getGpsSnackbar().show();
                        Button button = fragment3.getBinding()
                                .gpsStartButton;
                        button.setVisibility(!shouldShow ? 8 : 0);
                        // countdownFinished is always true in this branch, so the button is
                        // enabled; the styling below repeats the shared path that follows the
                        // snackbar hide.
                        button.setEnabled(countdownFinished);

                        button.setBackgroundTintList(
                                button.isEnabled() ? ThemeColors.INSTANCE.getButtonTint() : androidx.core.content.ContextCompat.getColorStateList(
                                        fragment3.requireContext(),
                                        R.color.color_on_background_60
                                )
                        );

                        ViewGroup.LayoutParams layoutParams = button.getLayoutParams();

                        // A disabled button shows the countdown text and is 120 dp wide; an
                        // enabled one shows the start label at 100 dp.
                        int dpToPx = button.isEnabled() ? ExtensionsKt.dpToPx(100) : ExtensionsKt.dpToPx(120);

                        // The width is written only when it changes.
                        if (dpToPx != layoutParams.width) {
                            layoutParams.width = dpToPx;
                        }

                        button.setText(button.isEnabled() ? fragment3.getString(R.string.gps_tracking_start_button) : DateFormatter.formatDuration(
                                gpsStartButtonData.countdownDuration,
                                false,
                                null,
                                true
                        ));

                        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension because
                        // it returns pixels.
                        button.setTextSize(
                                0,
                                button.isEnabled() ? button.getResources()
                                        .getDimension(R.dimen.text) : button.getResources()
                                        .getDimension(R.dimen.text_label)
                        );

                        return;
                    }
                }

                // This path runs when the countdown is still going, the distance is unknown, or
                // the device is within 250 of the start.
                fragment3.getGpsSnackbar().hide();

                Button button = fragment3.getBinding()
                        .gpsStartButton;
                button.setVisibility(!shouldShow ? 8 : 0);
                // The button is enabled exactly when the countdown is finished, and that state
                // also sets the tint, width, text and text size below.
                button.setEnabled(countdownFinished);

                button.setBackgroundTintList(
                        button.isEnabled() ? ThemeColors.INSTANCE.getButtonTint() : androidx.core.content.ContextCompat.getColorStateList(
                                fragment3.requireContext(),
                                R.color.color_on_background_60
                        )
                );

                ViewGroup.LayoutParams layoutParams = button.getLayoutParams();

                int dpToPx = button.isEnabled() ? ExtensionsKt.dpToPx(100) : ExtensionsKt.dpToPx(120);

                if (dpToPx != layoutParams.width) {
                    layoutParams.width = dpToPx;
                }

                // A running countdown is shown as its formatted remaining duration.
                button.setText(button.isEnabled() ? fragment3.getString(R.string.gps_tracking_start_button) : DateFormatter.formatDuration(
                        gpsStartButtonData.countdownDuration,
                        false,
                        null,
                        true
                ));

                button.setTextSize(
                        0,
                        button.isEnabled() ? button.getResources()
                                .getDimension(R.dimen.text) : button.getResources()
                                .getDimension(R.dimen.text_label)
                );

                return;
            case 3:
                TrackingMapFragment fragment4 = this.fragment;
                Boolean isTracking = (Boolean) obj;

                View view2 = fragment4.getBinding().participantPagerContainer;
                // A null value would throw here, before either equality check.
                view2.setVisibility(!isTracking.booleanValue() ? 8 : 0);

                // TrackingMapCallbacks handles marker clicks only while tracking, and a false
                // value removes the listener. Nothing changes while the map is not yet available.
                if (Objects.equals(isTracking, Boolean.TRUE)) {
                    com.google.android.gms.maps.GoogleMap map = fragment4.googleMap;

                    if (map != null) {
                        map.setOnMarkerClickListener(new TrackingMapCallbacks(fragment4));
                    }
                } else if (Objects.equals(isTracking, Boolean.FALSE)) {
                    com.google.android.gms.maps.GoogleMap map2 = fragment4.googleMap;
                    if (map2 != null) {
                        map2.setOnMarkerClickListener(null);
                    }
                }

                return;
            default:
                TrackingMapFragment fragment5 = this.fragment;
                LatLng center = (LatLng) obj;

                // The circle stays null when the center is null or the map is missing, so the old
                // circle is removed and nothing replaces it.
                com.google.android.gms.maps.model.Circle circle = null;

                if (center != null) {
                    com.google.android.gms.maps.GoogleMap googleMap = fragment5.googleMap;

                    if (googleMap != null) {
                        com.google.android.gms.maps.model.CircleOptions circleOptions = new com.google.android.gms.maps.model.CircleOptions();
                        // CircleOptions takes the radius in meters, so the circle covers 250 m
                        // around the center.
                        circleOptions.radius(250.0);
                        circleOptions.center(center);
                        ThemeColors themeColors = ThemeColors.INSTANCE;
                        // Alpha 51 out of 255 fills the circle at 20 percent opacity, under a
                        // stroke in the full-strength color.
                        circleOptions.fillColor(androidx.core.graphics.ColorUtils.setAlphaComponent(themeColors.getCircleColor(), 51));
                        circleOptions.strokeWidth(ExtensionsKt.dpToPx(1));
                        circleOptions.strokeColor(themeColors.getCircleColor());
                        circle = googleMap.addCircle(circleOptions);
                    }
                }

                // Replace the previously drawn circle with the new one.
                TrackingViewModel viewModel = fragment5.getViewModel();

                // raceSession holds the one circle currently on the map; removing it first means
                // only a single circle is ever drawn.
                com.google.android.gms.maps.model.Circle previousCircle = viewModel.raceSession;

                if (previousCircle != null) {
                    previousCircle.remove();
                }

                viewModel.raceSession = circle;

                return;
        }
    }

    public TrackingLiveDataObserver(TrackingMapFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
