/*
 * Handles clicks for the events overview screen. Kind 0 navigates to event search through the
 * fragment's nav controller, and any other kind opens a URL string resource through KeyboardUtils.
 * The fragment supplies both the nav controller and the string lookup, so it must be attached when
 * a click fires.
 */
package nu.veldezo.event_core.feature.events_overview;

import android.view.View;

import app.time2.KeyboardUtils;

import nu.veldezo.lechampion.R;

/**
 * Listener shared by the events overview buttons; kind selects the action, so each view must be
 * built with the kind that matches it.
 */
public final class EventsOverviewClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; only 0 is told apart, so 1 and every other value behave the same.
     */
    public final int kind;
    public final EventsOverviewFragment fragment;

    @Override
    public final void onClick(View it) {
        // Kind 0 opens event search; every other kind opens the configured "more" link.
        switch (kind) {
            case 0:
                {
                    app.navigation.NavigationKt.navigateSafe(R.id.action_events_overview_to_searchEventsFragment, fragment.getNavController());
                    return;
                }
            default:
                {
                    KeyboardUtils.openUrl(fragment, fragment.getString(R.string.events_overview_more_url));
                    return;
                }
        }
    }

    public EventsOverviewClickListener(EventsOverviewFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
