/*
 * Reacts to LiveData changes on the timeline screen with one observer class whose action code
 * picks the handler. Code 0 refreshes the timeline when a participant value arrives. Code 1 shows
 * a feature-discovery overlay on the switch-event view. Code 2 toggles the switch-event view
 * against a spacer. Any other code sets or clears the header's rounded background. The cast in
 * onChanged must match the type of the observed LiveData, or it throws ClassCastException.
 */
package app.timeline;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import nu.veldezo.event_core.feature.timeline.TimelineViewModel;
import nu.veldezo.lechampion.R;
import app.event2.ThemeColors;

public final class TimelineStateObserver implements androidx.lifecycle.Observer {
    /**
     * Must be paired with a LiveData of the matching type: 0 with Participant, all other codes
     * with Boolean.
     */
    public final int action;
    public final TimelineFragment fragment;

    public TimelineStateObserver(TimelineFragment timelineFragment, int i) {
        this.action = i;
        this.fragment = timelineFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int visibility;
        switch (this.action) {
            case 0:
                TimelineFragment this$0 = this.fragment;
                // The participant value is cast but never read, so any change triggers the same
                // refresh.
                Participant participant = (Participant) obj;
                kotlin.reflect.KProperty<Object>[] delegatedProperties = TimelineFragment.$$delegatedProperties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                TimelineViewModel timelineViewModel = this$0.getTimelineViewModel();
                // Launches RefreshTimelineJob in the view model's scope with default start, so it
                // is scheduled at once and is cancelled when the view model is cleared.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(timelineViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RefreshTimelineJob(timelineViewModel, null));
                return;
            case 1:
                TimelineFragment this$02 = this.fragment;
                // The Boolean is never inspected, so the overlay is built and shown on every
                // emission, false included.
                Boolean showDiscoverySnackbarEvent = (Boolean) obj;
                kotlin.reflect.KProperty<Object>[] delegatedProperties2 = TimelineFragment.$$delegatedProperties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$02, "this$0");
                View switchEventView = this$02.getBinding().switchEvent;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(switchEventView, "binding.switchEvent");
                Activity activity = this$02.h0();
                // The title and description strings come from the switch view's own context.
                String string = switchEventView.getContext().getString(R.string.switch_event_feature_discovery_title);
                String string2 = switchEventView.getContext().getString(R.string.switch_event_feature_discovery_description);
                t3.b_2 tapTarget = new t3.j_2(switchEventView, string, string2);
                tapTarget.l = ThemeColors.INSTANCE.primaryColor();
                tapTarget.c = 0.96f;
                tapTarget.m = 20;
                tapTarget.n = 16;
                tapTarget.j = R.color.white100;
                tapTarget.k = R.color.white100;
                Typeface typeface = Typeface.SANS_SERIF;
                if (typeface == null) {
                    throw new IllegalArgumentException("Cannot use a null typeface");
                }
                // Both typeface slots get the same value after the null check above.
                tapTarget.g = typeface;
                tapTarget.h = typeface;
                tapTarget.i = R.color.black100;
                tapTarget.o = true;
                tapTarget.p = true;
                tapTarget.q = true;
                tapTarget.r = false;
                tapTarget.d = 60;
                int targetViewField = t3.f_2.C0;
                // Attach the feature-discovery overlay on top of the activity's content
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                // -1 for width and height is MATCH_PARENT, so the overlay fills the decor view.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                ViewGroup content = (ViewGroup) decorView.findViewById(android.R.id.content);
                // The overlay is added to the window's decor view rather than the fragment's
                // layout, so it covers the whole window.
                decorView.addView(new t3.f_2(activity, decorView, content, tapTarget), layoutParams);
                return;
            case 2:
                TimelineFragment this$03 = this.fragment;
                Boolean showSwitchEvent = (Boolean) obj;
                kotlin.reflect.KProperty<Object>[] delegatedProperties3 = TimelineFragment.$$delegatedProperties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$03, "this$0");
                View switchEvent = this$03.getBinding().switchEvent;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(switchEvent, "binding.switchEvent");
                // A null value fails here with an exception before any view is changed.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(showSwitchEvent, "it");
                // 0 is View.VISIBLE and 8 is View.GONE, so true shows the switch view and false
                // removes it from layout.
                switchEvent.setVisibility(showSwitchEvent.booleanValue() ? 0 : 8);
                View space = this$03.getBinding().space;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(space, "binding.space");
                // The spacer gets the opposite visibility, so only one of the two takes up space.
                // True gives switch VISIBLE and space GONE, and false gives the reverse.
                if (showSwitchEvent.booleanValue()) {
                    visibility = 8;
                } else {
                    visibility = 0;
                }
                space.setVisibility(visibility);
                return;
            default:
                TimelineFragment this$04 = this.fragment;
                Boolean show = (Boolean) obj;
                kotlin.reflect.KProperty<Object>[] delegatedProperties4 = TimelineFragment.$$delegatedProperties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$04, "this$0");
                View view2 = this$04.getBinding().header;
                // As in case 2, a null value throws here instead of being treated as false.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(show, "show");
                if (show.booleanValue()) {
                    view2.setBackgroundResource(R.drawable.bg_rounded_corners_top);
                    return;
                } else {
                    // A null background removes the rounded drawable and leaves the header with no
                    // background at all.
                    view2.setBackground(null);
                    return;
                }
        }
    }
}
