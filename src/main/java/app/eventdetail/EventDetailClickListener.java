/*
 * Handles two click targets of the event detail sheet, chosen by the type given at construction.
 * Type 0 shares a deep link to the loaded event. Any other type navigates to the filter map for
 * the event id taken from the navigation arguments.
 */
package app.eventdetail;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import app.event.EntityRef;
import helpers.DeepLinkSharer;
import app.flow.Flows;
import nu.veldezo.event_core.data.model.Event;
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment;

public final class EventDetailClickListener implements View.OnClickListener {

    public final EventDetailBottomSheetFragment fragment;
    /**
     * 0 selects sharing; every other value selects navigation to the filter map.
     */
    public final int type;

    public EventDetailClickListener(EventDetailBottomSheetFragment eventDetailBottomSheetFragment, int type) {
        this.type = type;
        this.fragment = eventDetailBottomSheetFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                EventDetailBottomSheetFragment fragment = this.fragment;
                kotlin.reflect.KProperty<Object>[] properties = EventDetailBottomSheetFragment.delegatedProperties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                Event value = fragment.getViewModel().getEvent().getValue();
                // Before the event has loaded, the share click does nothing.
                if (value != null) {
                    DeepLinkSharer.shareDeepLink(fragment.requireActivity(), new EntityRef.EventRef(value.getId()));
                    return;
                }
                return;
            }
            default: {
                EventDetailBottomSheetFragment fragment = this.fragment;
                kotlin.reflect.KProperty<Object>[] properties = EventDetailBottomSheetFragment.delegatedProperties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Uses the id from the navigation arguments, so this works even while the event
                // value is still null.
                Flows.moveFocus(fragment.navigationHost.getValue(), new ActionEventDetailToEventsFilterMap(fragment.navArgs.getValue().getId()));
                return;
            }
        }
    }
}
