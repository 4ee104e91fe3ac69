/*
 * Updates the timetable fragment's overlays from two LiveData streams, selected by kind: 0 shows
 * the loading overlay while loading is true, and any other value receives a pair of route lists
 * and draws the map card.
 */
package app.screen.observers;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.lifecycle.Observer;

import java.util.List;

import helpers.RouteMapHelper;
import nu.veldezo.event_core.feature.timetable.TimetableFragment;
import kotlin.Pair;

public final class TimetableObserver implements Observer {

    public final int kind;
    public final TimetableFragment fragment;


    public TimetableObserver(TimetableFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                TimetableFragment fragment = (TimetableFragment) this.fragment;
                Boolean boolObj = (Boolean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                View view = fragment.getBinding().loadingOverlay;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.loadingOverlay");
                // Fails with a null check if loading emits null, before any visibility is changed.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(boolObj, "loading");
                view.setVisibility(boolObj.booleanValue() ? 0 : 8);
                return;
            default:
                TimetableFragment fragment2 = (TimetableFragment) this.fragment;
                Pair pair = (Pair) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment2, "this$0");
                List detailRoutePart = (List) pair.n;
                List routePart = (List) pair.o;
                // The route is drawn only when the detail part has entries; with an empty detail
                // list nothing is drawn and the card is hidden below.
                if (!detailRoutePart.isEmpty()) {
                    RouteMapHelper.drawRoute(fragment2.j0(), fragment2.googleMap, routePart, detailRoutePart, fragment2.getBinding().mapCard, false, null, 976);
                }
                View view2 = fragment2.getBinding().mapLoadingOverlay;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view2, "binding.mapLoadingOverlay");
                // The map loading overlay is removed in both cases, so an empty route still ends
                // the loading state.
                view2.setVisibility(8);
                View view3 = fragment2.getBinding().mapCard;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view3, "binding.mapCard");
                // isEmpty() ^ true is the negation, so the card is VISIBLE (0) for a non-empty
                // list and GONE (8) for an empty one.
                view3.setVisibility(detailRoutePart.isEmpty() ^ true ? 0 : 8);
                return;
        }
    }
}
