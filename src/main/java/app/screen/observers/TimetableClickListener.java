/*
 * Handles the two click actions on the timetable screen, chosen by kind: 0 shares a deep link to
 * the timetable, and any other value opens the map for it. Both branches first track an analytics
 * event carrying the timetable id and the current race name, and only then act, so the click is
 * recorded before sharing or navigation starts.
 */
package app.screen.observers;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import app.analytics.AnalyticsEvent;
import app.analytics.EventParams;
import helpers.DeepLinkSharer;
import app.event.EntityRef;
import navigation.MapDirections;
import nu.veldezo.event_core.feature.timetable.TimetableFragment;
import nu.veldezo.event_core.feature.timetable.TimetableViewModel;

public final class TimetableClickListener implements View.OnClickListener {

    public final int kind;
    public final TimetableFragment fragment;


    public TimetableClickListener(TimetableFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                TimetableFragment fragment = (TimetableFragment) this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                TimetableViewModel viewModel = fragment.getViewModel();
                long timetableId = fragment.getArgs().timetableId;
                // The race name is read from the view model at click time and cast to String; the
                // event name is what tells share clicks from map clicks.
                viewModel.liveTimingSource.tracker.track(new AnalyticsEvent("timetable_click_share", new EventParams.RaceParams(timetableId, (String) viewModel.raceName.d())));
                // The share link is built from the same timetable id that was just tracked.
                EntityRef.TimetableRef timetableRef = new EntityRef.TimetableRef(fragment.getArgs().timetableId);
                DeepLinkSharer.share(fragment.h0(), timetableRef);
                return;
            default:
                TimetableFragment fragment2 = (TimetableFragment) this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment2, "this$0");
                TimetableViewModel viewModel2 = fragment2.getViewModel();
                long timetableId2 = fragment2.getArgs().timetableId;
                viewModel2.liveTimingSource.tracker.track(new AnalyticsEvent("timetable_click_show_map", new EventParams.RaceParams(timetableId2, (String) viewModel2.raceName.d())));
                // The controller is fetched at click time instead of being kept in this listener.
                androidx.navigation.NavController navController = (androidx.navigation.NavController) fragment2.navController.getValue();
                long mapTimetableId = fragment2.getArgs().timetableId;
                // -1 leaves the first id unset; the map opens for this timetable
                app.flow.Flows.moveFocus(navController, new MapDirections(-1L, mapTimetableId));
                return;
        }
    }
}
