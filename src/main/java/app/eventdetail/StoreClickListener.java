/*
 * Handles two clicks on the event detail sheet for an event captured at construction, chosen by
 * type. Type 0 opens the event's registration URL. Any other type records a store-click analytics
 * event and opens the Android store link of the event's application.
 */
package app.eventdetail;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import app.analytics.AnalyticsEvent;
import app.analytics.EventParams;
import app.extensions.ExtensionsKt;
import nu.veldezo.event_core.data.model.Application;
import nu.veldezo.event_core.data.model.Event;
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.event_detail.EventDetailViewModel;

public final class StoreClickListener implements View.OnClickListener {

    public final EventDetailBottomSheetFragment fragment;
    public final Event event;
    /**
     * 0 selects registration; every other value selects the store link.
     */
    public final int type;

    public StoreClickListener(EventDetailBottomSheetFragment eventDetailBottomSheetFragment, Event event, int type) {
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
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "$event");
                // The registration URL is passed to openUrl as returned, with no check here.
                ExtensionsKt.openUrl(fragment, event.getRegisterUrl());
                return;
            }
            default: {
                EventDetailBottomSheetFragment fragment = this.fragment;
                Event event = this.event;
                kotlin.reflect.KProperty<Object>[] properties = EventDetailBottomSheetFragment.delegatedProperties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "$event");
                EventDetailViewModel viewModel = fragment.getViewModel();
                // Tracking comes first, so the click is logged even when the event has no
                // application.
                viewModel.getEventAux().getTracker().track(new AnalyticsEvent("event_detail_click_store", new EventParams.IdAndNameParams(Long.valueOf(event.getId()), event.getName())));
                Application application = event.getApplication();
                // An event without an application passes null to openUrl, and openUrl decides what
                // happens then.
                ExtensionsKt.openUrl(fragment, application != null ? application.getLinkStoreAndroid() : null);
                return;
            }
        }
    }
}
