package app.main.listeners;

import android.content.DialogInterface;

import app.analytics.AnalyticsEvent;
import app.analytics.EventParams;
import app.tracking.ui.GpsTrackingData;

import nu.veldezo.event_core.data.model.Event;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.feature.main.MainViewModel;
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment;


/**
 * A multi-purpose dialog click listener whose behavior depends on its case index.
 *
 * <ul>
 *   <li>Case 0: launches {@link ToggleFavoriteEventTask} for an {@link Event} on the {@link MainViewModel}.</li>
 *   <li>Case 1: launches {@link ToggleFollowParticipantTask} for a {@link Participant} on the {@link MainViewModel}.</li>
 *   <li>Any other case: logs the GPS restart on the {@link TrackingMapFragment} and passes the tracking data on.</li>
 * </ul>
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * The type depends on the case index: MainViewModel for cases 0 and 1, and TrackingMapFragment
     * otherwise.
     */
    public final Object target;

    /**
     * An Event for case 0, a Participant for case 1, and GpsTrackingData otherwise.
     */
    public final Object argument;

    public final int caseIndex;

    public DialogClickListener(Object argument1, Object argument2, int index) {
        this.caseIndex = index;
        this.target = argument1;
        this.argument = argument2;
    }

    /**
     * Handles a click according to this listener's case index.
     *
     * @param dialog The current dialog.
     * @param which  The selected button clicked by the user.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button pressed is ignored; every click runs the action for this case, so only attach
        // it to a confirming button.
        switch (caseIndex) {
            case 0 -> {
                MainViewModel viewModel = (MainViewModel) target;
                Event event = (Event) argument;
                // The task runs in the ViewModel scope and is cancelled if the ViewModel is
                // cleared first.
                ToggleFavoriteEventTaskKt.launchToggleFavoriteEvent(viewModel, event);
            }
            case 1 -> {
                MainViewModel viewModel = (MainViewModel) target;
                Participant participant = (Participant) argument;
                ToggleFollowParticipantTaskKt.launchToggleFollowParticipant(viewModel, participant);
            }
            default -> {
                TrackingMapFragment fragment = (TrackingMapFragment) target;
                GpsTrackingData gpsTrackingData = (GpsTrackingData) argument;
                fragment.preferences.getTracker().track(new AnalyticsEvent("live_tracking_click_gps_restart", new EventParams.IdAndNameParams()));
                // The click is logged before the tracking data is passed to the fragment.
                fragment.onPassingSelected(gpsTrackingData, true);
            }
        }
    }
}
