/*
 * Forwards non-null timeline values into a MediatorLiveData and updates the view model's
 * pagination first. Null emissions are dropped, so the mediator keeps its last timeline.
 */
package app.timeline;

import kotlin.jvm.internal.Intrinsics;
import nu.veldezo.event_core.data.model.Timeline;
import nu.veldezo.event_core.feature.timeline.TimelineViewModel;

public final class TimelineViewModelObserver implements androidx.lifecycle.Observer {
    public final TimelineViewModel viewModel;
    public final androidx.lifecycle.MediatorLiveData liveData;

    public TimelineViewModelObserver(TimelineViewModel timelineViewModel, androidx.lifecycle.MediatorLiveData liveData) {
        this.viewModel = timelineViewModel;
        this.liveData = liveData;
    }

    @Override
    public final void onChanged(Object obj) {
        TimelineViewModel this$0 = this.viewModel;
        androidx.lifecycle.MutableLiveData this_apply = this.liveData;
        Timeline timeline = (Timeline) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this_apply, "$this_apply");
        if (timeline != null) {
            // Pagination is set before setValue, so observers notified by setValue already see the
            // pagination that matches the new timeline.
            this$0.setPagination(timeline.pagination);
            this_apply.setValue(timeline);
        }
    }
}
