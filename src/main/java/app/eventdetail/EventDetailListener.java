/*
 * Callback interface that receives an EventDetailBottomSheetFragment instance.
 */
package app.eventdetail;

import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment;

public interface EventDetailListener {
    void onDetailAvailable(EventDetailBottomSheetFragment eventDetailFragment);
}
