/*
 * Routes one-shot ViewModel events for MainActivity to UI reactions: rebuilding the bottom
 * navigation, showing network errors, opening profile setup, following a notification's target,
 * and starting or stopping the GPS tracking service. As in the data observer, the case index fixed
 * at construction selects the branch. It also sets the type every emitted value is cast to.
 * Indexes above 4 control the GPS service.
 */
package app.main.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.lifecycle.Observer;
import androidx.navigation.NavController;

import app.ActionGlobalArticleBottomSheetFragment;
import app.TrackingArgs;
import app.ui.feedback.Snackbar;


import errors.ErrorClassifier;

import app.flow.Flows;

import nu.veldezo.event_core.data.model.Event;
import nu.veldezo.event_core.data.model.NotificationAction;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.main.MainViewModel;
import nu.veldezo.event_core.gps_tracking.GpsTrackingService;
import nu.veldezo.lechampion.R;
import nu.veldezo.shared.data.model.NetworkError;

import app.event2.ThemeColors;



/**
 * Observes ViewModel events for the {@link MainActivity}.
 *
 * <p>One observer class serves several sources; the case index chosen at construction decides
 * which branch of the switch statement handles the emitted value.
 */
public final class MainEventObserver implements Observer<Object> {
    /**
     * The parent activity this observer is attached to.
     */
    public final MainActivity activity;

    /**
     * The switch case handled by this observer.
     */
    public final int caseIndex;

    /**
     * Creates an observer that handles values with the given switch case.
     *
     * @param index    The switch case to execute.
     * @param activity The current {@link MainActivity}.
     */
    public MainEventObserver(MainActivity activity, int index) {
        this.caseIndex = index;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        switch (caseIndex) {
            case 0 -> {
                Event it = (Event) t;
                this.activity.setupBottomNavigation(it);
            }
            case 1 -> {
                Boolean it = (Boolean) t;
                MainActivity activity1 = this.activity;
                ThemeColors colors = ThemeColors.instance;
                // The emitted Boolean is not read; the navigation is rebuilt from whatever event
                // ThemeColors holds as selected at that moment.
                activity1.setupBottomNavigation(ThemeColors.selectedEvent.getValue());
            }
            case 2 -> {
                NetworkError error = (NetworkError) t;

                // Circuit-breaker errors open their own dialog instead of a snackbar. Other errors
                // show a message only when toDisplayMessage returns text, so errors without one
                // stay silent.
                if (ErrorClassifier.instance.isCircuitBreaker(error)) {
                    app.navigation.NavigationKt.navigateSafe(R.id.action_global_circuitBreakerDialogFragment, this.activity.getNavController());
                } else {
                    Context context = this.activity;
                    String displayMessage = error.toDisplayMessage(context);
                    if (displayMessage != null) {
                        // The activity's single snackbar is reused: its message is replaced before
                        // show is called.
                        Snackbar messageBar = this.activity.snackbarState.getValue();
                        messageBar.setMessage(displayMessage);
                        messageBar.show();
                    }
                }
            }
            case 3 -> {
                Boolean it = (Boolean) t;
                // Any emitted value, true or false, opens profile setup.
                app.navigation.NavigationKt.navigateSafe(R.id.action_global_profileSetupFragment, this.activity.getNavController());
            }
            case 4 -> {
                NotificationAction it = (NotificationAction) t;
                // Each notification action leads to one destination. Live tracking focuses on the
                // participant in its race. Participant detail starts a deep-link task through the
                // view model. Empty opens the ranking list, and Article opens its bottom sheet. An
                // action of any other type does nothing.
                if (it instanceof NotificationAction.LiveTracking liveTracking) {
                    NavController navController = this.activity.getNavController();
                    long participantId = liveTracking.participantId;
                    long raceId = liveTracking.raceId;
                    Flows.moveFocus(navController, new TrackingArgs(participantId, raceId));
                } else if (it instanceof NotificationAction.ParticipantDetail d) {
                    MainViewModel viewModel = this.activity.getViewModel();
                    long participantId = d.participantId;
                    HandleParticipantDeepLinkTaskKt.launchHandleParticipantDeepLink(viewModel, participantId);
                } else if (it instanceof NotificationAction.Empty) {
                    app.navigation.NavigationKt.navigateSafe(R.id.action_global_ranking_list, this.activity.getNavController());
                } else if (it instanceof NotificationAction.Article article) {
                    NavController navController = this.activity.getNavController();
                    long articleId = article.articleId;
                    Flows.moveFocus(navController, new ActionGlobalArticleBottomSheetFragment(articleId));
                }
            }
            default -> {
                Context context = this.activity;
                Boolean it = (Boolean) t;
                // True starts GpsTrackingService and false stops it; the value must be non-null
                // because it is unboxed here.
                if (it) {
                    Intent intent = new Intent(context, GpsTrackingService.class);
                    // Foreground services must be started explicitly from API 26 on
                    if (Build.VERSION.SDK_INT >= 26) {
                        context.startForegroundService(intent);
                    } else {
                        context.startService(intent);
                    }
                } else {
                    context.stopService(new Intent(context, GpsTrackingService.class));
                }
            }
        }
    }
}
