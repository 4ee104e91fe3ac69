/*
 * Static helpers for guarded navigation, coroutine scopes, tinting the bottom bar and combining
 * LiveData. Each named navigation method delegates to moveFocus. moveFocus navigates only when the
 * current destination defines the requested action and is not already that action's target. The
 * LiveData combiners keep the latest value of each source in a Pair or Triple and replace only the
 * half or slot whose source changed.
 */
package app.flow;

import android.content.res.ColorStateList;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavDirections;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

/**
 * The app's navigation, coroutine-scope and live-data helpers; the two instances hold no state.
 */
public class Flows {
    public static final Flows instance = new Flows();
    public static final Flows secondInstance = new Flows();

    /**
     * The new job has no parent, so cancelling this scope stops only the coroutines started in it.
     * Work runs on the main dispatcher.
     */
    public static final CoroutineScope createDefaultScope() {
        CompletableJob job = createJob();
        return CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain()));
    }

    public static final boolean isScopeActive(CoroutineScope scope) {
        // A context without a job counts as active.
        return CoroutineScopeKt.isActive(scope);
    }

    public static final boolean isActive(CoroutineScope scope) {
        return isScopeActive(scope);
    }

    /**
     * NavController throws IllegalArgumentException when asked to navigate by an action it cannot
     * resolve. Checking the action here turns a stray call, such as a second tap after leaving the
     * screen, into a no-op. A null current destination also does nothing.
     */
    public static void moveFocus(NavController controller, NavDirections directions) {
        Intrinsics.checkNotNullParameter(controller, "<this>");
        Intrinsics.checkNotNullParameter(directions, "directions");
        NavDestination current = controller.getCurrentDestination();
        if (current != null) {
            NavAction action = current.getAction(directions.getActionId());
            if (action != null) {
                NavDestination latest = controller.getCurrentDestination();
                // Re-reads the current destination and skips navigation when it already is the
                // action's destination.
                if (!(latest != null && latest.getId() == action.getDestinationId())) {
                    // Passing null NavOptions lets the action's own options apply.
                    controller.navigate(directions.getActionId(), directions.getArguments(), null);
                }
            }
        }
    }

    // The screens' names for the same safe navigation.
    public static void navigate(NavController controller, NavDirections directions) {
        moveFocus(controller, directions);
    }

    public static void navigateSafe(NavController controller, NavDirections directions) {
        moveFocus(controller, directions);
    }

    public static void send(NavController controller, NavDirections directions) {
        moveFocus(controller, directions);
    }

    public static void openTracker(NavController controller, NavDirections directions) {
        moveFocus(controller, directions);
    }

    public static void openParticipant(NavController controller, NavDirections directions) {
        moveFocus(controller, directions);
    }

    /**
     * Creates a job with no parent.
     */
    public static CompletableJob createJob() {
        return JobKt.Job(null);
    }

    public static final void applyTint(BottomNavigationView bottomNavigationView, int checkedColor, int uncheckedColor) {
        // ColorStateList uses the first state set that matches, so the checked entry must come
        // before the fallback entry.
        int[][] states = {new int[]{android.R.attr.state_checked}, new int[]{-16842912}};
        int[] colors = {checkedColor, uncheckedColor};
        bottomNavigationView.setItemIconTintList(new ColorStateList(states, colors));
        // The same lists are used for icons and text so that both change color together.
        bottomNavigationView.setItemTextColor(new ColorStateList(states, colors));
    }

    /**
     * Example: with f1 holding 1 and f2 empty, the mediator starts at Pair(1, null), and when f2
     * then emits "a" it becomes Pair(1, "a"). Sources are observed only while the mediator has
     * active observers. Passing the same LiveData twice throws, because a source can only be added
     * once with a different observer.
     */
    public static final LiveData zipLiveData(LiveData liveData, LiveData liveData2) {
        Intrinsics.checkNotNullParameter(liveData, "f1");
        Intrinsics.checkNotNullParameter(liveData2, "f2");
        MediatorLiveData mediator = new MediatorLiveData();
        // The initial pair is built from each source's value before either source is added, so
        // either half may be null. Each later value replaces its half of the pair.
        mediator.setValue(new Pair(liveData.getValue(), liveData2.getValue()));
        mediator.addSource(liveData, value -> mediator.setValue(new Pair(value, ((Pair) mediator.getValue()).getSecond())));
        mediator.addSource(liveData2, value -> mediator.setValue(new Pair(((Pair) mediator.getValue()).getFirst(), value)));
        return mediator;
    }

    /**
     * Only f1 is checked by name, but calling getValue on a null second or third source also
     * throws NullPointerException.
     */
    public static final LiveData combineLiveData(LiveData liveData, LiveData liveData2, LiveData liveData3) {
        Intrinsics.checkNotNullParameter(liveData, "f1");
        MediatorLiveData mediator = new MediatorLiveData();
        // The initial triple is built from the sources' values before any source is added.
        mediator.setValue(new Triple(liveData.getValue(), liveData2.getValue(), liveData3.getValue()));
        // Each source updates only its own slot and copies the other two from the current triple.
        mediator.addSource(liveData, value -> {
            Triple current = (Triple) mediator.getValue();
            mediator.setValue(new Triple(value, current.getSecond(), current.getThird()));
        });
        mediator.addSource(liveData2, value -> {
            Triple current = (Triple) mediator.getValue();
            mediator.setValue(new Triple(current.getFirst(), value, current.getThird()));
        });
        mediator.addSource(liveData3, value -> {
            Triple current = (Triple) mediator.getValue();
            mediator.setValue(new Triple(current.getFirst(), current.getSecond(), value));
        });
        return mediator;
    }

    /**
     * These typed wrappers return the untyped results, so the element types are not checked at
     * runtime.
     */
    public static final <A, B> LiveData<Pair<A, B>> combine(LiveData<A> liveData, LiveData<B> liveData2) {
        return zipLiveData(liveData, liveData2);
    }

    public static final <A, B, C> LiveData<Triple<A, B, C>> combineTriple(LiveData<A> liveData, LiveData<B> liveData2, LiveData<C> liveData3) {
        return combineLiveData(liveData, liveData2, liveData3);
    }
}
