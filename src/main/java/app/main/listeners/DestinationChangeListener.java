package app.main.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import app.analytics.AnalyticsEvent;
import app.analytics.EventParams;

import java.util.Objects;

import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.main.MainViewModel;
import nu.veldezo.event_core.global.Feature;

/**
 * A {@link NavController.OnDestinationChangedListener} that reacts to navigation changes.
 *
 * <p>Triggers analytics tracking, toggles bottom navigation visibility,
 * and applies specific UI behavior using {@link LiveTrackingCallback}.
 */
public final class DestinationChangeListener implements NavController.OnDestinationChangedListener {
    /**
     * The activity whose navigation is observed.
     */
    public final MainActivity activity;

    public DestinationChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles navigation destination changes.
     *
     * <p>Logs screen view analytics and, unless the destination is a dialog, toggles bottom
     * navigation visibility and conditionally applies live tracking UI if enabled.
     */
    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        MainActivity activity = this.activity;
        MainViewModel viewModel = activity.getViewModel();
        // String.valueOf turns a missing label into the text "null", which is logged as the screen
        // name.
        String label = String.valueOf(destination.getLabel());
        // The screen view is logged for every destination, dialogs included.
        viewModel.analytics.getTracker().track(new AnalyticsEvent("screen_view", new EventParams.ScreenParams(label)));
        // Dialogs leave the bottom navigation and live tracking UI unchanged, since the screen
        // behind them stays shown.
        if (!Objects.equals(destination.getNavigatorName(), "dialog")) {
            View bottomNav = activity.getBinding().bottomNav;
            // Visible only for IDs listed in bottomNavDestinationIds; any other destination hides
            // it.
            bottomNav.setVisibility(activity.bottomNavDestinationIds.contains(Integer.valueOf(destination.getId())) ? View.VISIBLE : View.GONE);
            Feature.LIVE_TRACKING.applyIfEnabled(new CenterButtonVisibilityAction(activity));
        }
    }
}
