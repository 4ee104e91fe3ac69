/*
 * Handles two clicks on the event detail sheet for an event captured at construction, chosen by
 * type. Type 0 opens the event's website through openUrl. Any other type records an analytics
 * event and then navigates to the event's timeline. The fragment and event are captured when the
 * listener is built, so a click acts on that event even if the view model later holds another.
 */
package app.eventdetail;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import app.analytics.AnalyticsEvent;
import app.analytics.EventParams;
import app.extensions.ExtensionsKt;
import app.flow.Flows;
import nu.veldezo.event_core.data.model.Event;
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.event_detail.EventDetailViewModel;

public final class ParticipateClickListener implements View.OnClickListener {

    public final EventDetailBottomSheetFragment fragment;
    public final Event event;
    /**
     * 0 selects the website; every other value selects the participate flow.
     */
    public final int type;

    public ParticipateClickListener(EventDetailBottomSheetFragment eventDetailBottomSheetFragment, Event event, int type) {
        this.type = type;
        this.fragment = eventDetailBottomSheetFragment;
        this.event = event;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                EventDetailBottomSheetFragment fragment = this.fragment;
                Event event = this.event;
                kotlin.reflect.KProperty<Object>[] properties = EventDetailBottomSheetFragment.delegatedProperties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Both captured values are checked, so a null throws at click time.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "$event");
                ExtensionsKt.openUrl(fragment, event.getWebsite());
                return;
            }
            default: {
                EventDetailBottomSheetFragment fragment = this.fragment;
                Event event = this.event;
                kotlin.reflect.KProperty<Object>[] properties = EventDetailBottomSheetFragment.delegatedProperties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "$event");
                EventDetailViewModel viewModel = fragment.getViewModel();
                // Tracks "event_detail_click_participate" with the event id and name before
                // navigating, so the click is recorded even if navigation then throws.
                viewModel.getEventAux().getTracker().track(new AnalyticsEvent("event_detail_click_participate", new EventParams.IdAndNameParams(Long.valueOf(event.getId()), event.getName())));
                Flows.moveFocus(fragment.navigationHost.getValue(), new ActionEventDetailToTimeline(event.getId()));
                return;
            }
        }
    }
}
