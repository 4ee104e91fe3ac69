/*
 * Handles clicks on the tracking map's control buttons by type: opening favorites, toggling the
 * isLoading flag in the view model, or asking to stop GPS tracking. Stopping takes two steps. This
 * listener only shows a confirmation dialog, and the dialog's finish button, a
 * GpsDialogClickListener of type 1, logs the event and stops tracking.
 */
package app.tracking.ui;

import android.view.View;

import java.util.Objects;

import app.analytics.AnalyticsEvent;
import app.analytics.EventParams;
import eventui.EventAlertDialogBuilder;
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment;
import nu.veldezo.event_core.feature.tracking.TrackingViewModel;
import nu.veldezo.lechampion.R;

public final class TrackingControlClickListener implements View.OnClickListener {

    /**
     * 0 opens favorites, 1 toggles markers, and any other value shows the stop-GPS dialog.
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

                // Logs the favorites click before navigating, the same steps as
                // TrackingButtonClickListener type 2.
                fragment.getViewModel().settingsRepository.logFavoritesClick();
                app.navigation.NavigationKt.navigateSafe(R.id.action_tracking_map_to_favoritesFragment, fragment.getNavigator());

                return;
            case 1:
                TrackingMapFragment fragment2 = this.fragment;

                TrackingViewModel trackingViewModel = fragment2.getViewModel();
                trackingViewModel.settingsRepository.analyticsLogger.log(new AnalyticsEvent("live_tracking_click_toggle_markers", new EventParams.IdAndNameParams()));

                // A null value counts as false, so the first toggle sets isLoading to true.
                Boolean current = trackingViewModel.isLoading.getValue();

                if (current == null) {
                    current = Boolean.FALSE;
                }

                trackingViewModel.isLoading.setValue(!current.booleanValue());

                return;
            default:
                TrackingMapFragment fragment3 = this.fragment;

                // The dialog appears only while GPS is connected (TRUE); FALSE or null does
                // nothing.
                if (Objects.equals(fragment3.getViewModel().isGpsConnected
                        .getValue(), Boolean.TRUE)) {
                    EventAlertDialogBuilder eventAlertDialogBuilder = new EventAlertDialogBuilder(fragment3.requireContext());
                    eventAlertDialogBuilder.setMessage(R.string.stop_gps_dialog_title);
                    eventAlertDialogBuilder.setTitle(R.string.stop_gps_dialog_message);
                    // The cancel button gets no listener here; only the finish button carries an
                    // action.
                    eventAlertDialogBuilder.setThirdButtonText(R.string.general_cancel);
                    eventAlertDialogBuilder.setFourthButton(
                            R.string.general_finish,
                            new GpsDialogClickListener(fragment3,
                                    1
                            )
                    );
                    eventAlertDialogBuilder.show();
                }

                return;
        }
    }

    public TrackingControlClickListener(TrackingMapFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
