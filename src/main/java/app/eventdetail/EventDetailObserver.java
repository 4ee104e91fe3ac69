/*
 * Pushes observed lists into the event detail sheet's views, and each instance is fixed at
 * construction to one stream. The sports stream rebuilds a row of SportChip views inside
 * sportsContainer, arranged by the sportsFlow helper. The races stream toggles the race header,
 * list and divider and hands the list to the fragment's race adapter. Both branches go through the
 * fragment's binding for every view they touch.
 */
package app.eventdetail;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import app.extensions.ViewExtensionsKt;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import nu.veldezo.event_core.components.SportChip;
import nu.veldezo.event_core.data.model.Race;
import nu.veldezo.event_core.data.model.Sport;
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment;

// Observes the sports (kind 0) or the races (any other kind) shown in EventDetailBottomSheetFragment.
public final class EventDetailObserver implements Observer {
    // Selects which of the observed values this instance handles.
    public final int kind;
    public final EventDetailBottomSheetFragment fragment;

    public EventDetailObserver(EventDetailBottomSheetFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                EventDetailBottomSheetFragment fragment = this.fragment;
                // Unchecked cast: this instance must only be registered on a stream of
                // List<Sport>.
                List<Sport> events = (List<Sport>) obj;
                kotlin.reflect.KProperty<Object>[] properties = EventDetailBottomSheetFragment.delegatedProperties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null list throws here with the name "sports" rather than failing later.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(events, "sports");
                // An empty list keeps the current chips and only hides the container below.
                if (!events.isEmpty()) {
                    // Replace the previous chips with one chip per known sport.
                    for (int referencedId : fragment.getBinding().sportsFlow.getReferencedIds()) {
                        // Clearing the chips listed in the Flow stops each emission from stacking
                        // a second set of chips.
                        fragment.getBinding().sportsContainer.removeView(fragment.getBinding().sportsContainer.findViewById(referencedId));
                    }
                    ArrayList<Integer> chipIds = new ArrayList<>();
                    Iterator<Sport> iterator = events.iterator();
                    while (iterator.hasNext()) {
                        Sport sport = iterator.next();
                        // UNKNOWN sports get no chip, yet they still count toward visibility: a
                        // list holding only UNKNOWN shows an empty container.
                        if (sport != Sport.UNKNOWN) {
                            SportChip sportsChip = new SportChip(fragment.requireContext());
                            sportsChip.setSport(sport);
                            chipIds.add(Integer.valueOf(sportsChip.getId()));
                            fragment.getBinding().sportsContainer.addView(sportsChip);
                        }
                    }
                    // The Flow arranges only the ids it references, so the new chip ids must be
                    // registered here to be positioned.
                    fragment.getBinding().sportsFlow.setReferencedIds(kotlin.collections.CollectionsKt.toIntArray(chipIds));
                    ViewExtensionsKt.onLaidOut(fragment.getBinding().sportsFlow, FlowRelayoutAction.INSTANCE);
                }
                View sport_sportsContainer = fragment.getBinding().sportsContainer;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sport_sportsContainer, "binding.sportsContainer");
                // 0 is View.VISIBLE and 8 is View.GONE; for example, two sports make the container
                // visible and an empty list hides it.
                sport_sportsContainer.setVisibility(!events.isEmpty() ? 0 : 8);
                return;
            }
            default: {
                EventDetailBottomSheetFragment fragment = this.fragment;
                // Unchecked cast: this instance must only be registered on a stream of List<Race>.
                List<Race> events = (List<Race>) obj;
                kotlin.reflect.KProperty<Object>[] properties = EventDetailBottomSheetFragment.delegatedProperties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(events, "races");
                // Set the visibility of different UI elements according to the received list of races
                View race_raceHeader = fragment.getBinding().raceHeader;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(race_raceHeader, "binding.raceHeader");
                race_raceHeader.setVisibility(!events.isEmpty() ? 0 : 8);
                View race_raceRecycler = fragment.getBinding().raceRecycler;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(race_raceRecycler, "binding.raceRecycler");
                race_raceRecycler.setVisibility(!events.isEmpty() ? 0 : 8);
                View race_raceDivider = fragment.getBinding().raceDivider;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(race_raceDivider, "binding.raceDivider");
                race_raceDivider.setVisibility(!events.isEmpty() ? 0 : 8);
                // raceAdapter is set elsewhere in the fragment. If it is still null when races
                // arrive, an UninitializedPropertyAccessException is thrown, so the adapter must
                // be created before this observer can fire.
                ListAdapter raceAdapter = fragment.raceAdapter;
                if (raceAdapter != null) {
                    raceAdapter.submitList(events);
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("raceAdapter");
                    throw null;
                }
            }
        }
    }
}
