/*
 * Listens for a Boolean from LiveData. Whatever the value or the mode, it moves navigation one
 * step up through the value held in the fragment's componentHolder.
 */
package app.eventfilter;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;


import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterBottomSheetFragment;

public final class FilterSheetObserver implements Observer {
    public final int mode;
    public final EventFilterBottomSheetFragment fragment;

    @Override
    public final void onChanged(Object value) {
        // Both branches run the same steps, so the mode passed to the constructor does not change
        // the outcome.
        switch (mode) {
            case 0: {
                EventFilterBottomSheetFragment fragment = this.fragment;
                // The value is cast but not read. A non-Boolean emission throws ClassCastException
                // before navigation, while null passes through.
                Boolean isFugue = (Boolean) value;
                KProperty<Object>[] bindingProperties = EventFilterBottomSheetFragment.bindingProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.componentHolder.getValue().navigateUp();
                return;
            }
            default:
                EventFilterBottomSheetFragment fragment2 = this.fragment;
                Boolean isFugue2 = (Boolean) value;
                KProperty<Object>[] bindingProperties2 = EventFilterBottomSheetFragment.bindingProperties;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                fragment2.componentHolder.getValue().navigateUp();
                return;
        }
    }

    public FilterSheetObserver(EventFilterBottomSheetFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
