/*
 * Handles the timeline's two navigation clicks, picked by the action code. Code 0 records an
 * analytics event and then opens notifications. Any other code opens favourites without tracking.
 * Both routes go through navigateSafe with the fragment's navigation controller.
 */
package app.timeline;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import app.analytics.AnalyticsEvent;
import app.analytics.EventParams;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import nu.veldezo.lechampion.R;

public final class TimelineNavClickListener implements View.OnClickListener {
    /**
     * 0 selects the notifications branch, and every other value selects favourites.
     */
    public final int action;
    public final TimelineFragment fragment;

    public TimelineNavClickListener(TimelineFragment timelineFragment, int i) {
        this.action = i;
        this.fragment = timelineFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                TimelineFragment this$0 = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Tracking happens before the navigation call and does not depend on its outcome.
                app.click.TrackingEventsCallsKt.getTracker(this$0.getTimelineViewModel().getAnalytics()).track(new AnalyticsEvent("timeline_click_notifications", new EventParams.IdAndNameParams()));
                app.navigation.NavigationKt.navigateSafe(R.id.action_timeline_to_notificationsFragment, this$0.getNavController());
                return;
            default:
                TimelineFragment this$02 = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$02, "this$0");
                app.navigation.NavigationKt.navigateSafe(R.id.action_timeline_to_favoritesFragment, this$02.getNavController());
                return;
        }
    }
}
