/*
 * Handles two kinds of click on the timeline screen, picked by the action code given at
 * construction. Code 0 leaves the timeline for an events screen. Any other code scrolls the list
 * back toward its start. Both branches use the fragment's view model, navigation controller or
 * view binding, so the fragment must have its view and view model ready when a click arrives.
 */
package app.timeline;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsEvent;
import app.analytics.EventParams;
import eventui.SlowSmoothScroller;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import nu.veldezo.lechampion.R;
import sportdata.EventDataSource;
import app.flow.Flows;

public final class TimelineActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 is the event-switch click, and every other value is the
     * scroll click.
     */
    public final int action;
    public final TimelineFragment fragment;

    public TimelineActionClickListener(TimelineFragment timelineFragment, int i) {
        this.action = i;
        this.fragment = timelineFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                TimelineFragment this$0 = this.fragment;
                kotlin.reflect.KProperty<Object>[] delegatedProperties = TimelineFragment.$$delegatedProperties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.getTimelineViewModel().analytics.tracker.track(new AnalyticsEvent("timeline_click_event_switch", EventParams.NoParams.INSTANCE));
                // The refresh runs in the view model's coroutine scope, so it is tied to the view
                // model's lifetime and not to this click or the navigation that follows.
                Flows.refresh(androidx.lifecycle.ViewModelKt.getViewModelScope(this$0.getTimelineViewModel()));
                // Pop any top-level destination before switching events
                androidx.navigation.NavController currentNavController = this$0.getNavController();
                for (Number number : this$0.topLevelDestinations) {
                    int intValue = number.intValue();
                    if (currentNavController.c(intValue)) {
                        currentNavController.d();
                    }
                }
                androidx.navigation.NavController navController = this$0.getNavController();
                EventDataSource eventDataSource = this$0.configBridge;
                if (eventDataSource != null) {
                    int i = R.id.action_timeline_to_eventsListFragment;
                    // The target depends on the data source state: while isLoading() is true the
                    // events overview is chosen, otherwise the events list.
                    if (eventDataSource.isLoading()) {
                        i = R.id.action_timeline_to_events_overview;
                    }
                    Flows.moveFocus(navController, new androidx.navigation.ActionOnlyNavDirections(i));
                    return;
                }
                // Reached only when configBridge was never assigned. The helper throws, so the
                // throw null after it is never executed.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("configBridge");
                throw null;
            default:
                TimelineFragment this$02 = this.fragment;
                kotlin.reflect.KProperty<Object>[] delegatedProperties2 = TimelineFragment.$$delegatedProperties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$02, "this$0");
                RecyclerView.x smoothScroller = new SlowSmoothScroller(this$02.j0());
                smoothScroller.a = 0;
                RecyclerView.LayoutManager layoutManager2 = this$02.getBinding().recyclerView.getLayoutManager();
                // With no layout manager attached the scroll is skipped, but the state view call
                // below still runs.
                if (layoutManager2 != null) {
                    layoutManager2.U0(smoothScroller);
                }
                this$02.getBinding().stateView.f(true, true, true);
                return;
        }
    }
}
