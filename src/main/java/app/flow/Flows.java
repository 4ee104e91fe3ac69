package app.flow;

import android.content.res.ColorStateList;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import androidx.navigation.NavDestination;
import androidx.navigation.NavDirections;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rd.animation.type.AnimationType;
import com.rd.draw.data.Orientation;

import functions.p_2;

import app.telemetry.s8_2;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.collections.EmptySet;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import r5.p1_2;
import r5.q1_2;
import r5.r1_2;

import services.d0_2;
import services.i1_2;
import services.k1_2;
import services.m1_2;
import services.o0_2;
import services.s_2;
import services.w1;
import services.x0_2;

import s8.h_2;

import wc.i_2;

import app.concurrency.context.l_2;
import app.concurrency.context.q_2;

/**
 * Only static helpers plus two shared instances; neither instance holds state.
 */
public class Flows implements p1_2, w5.a_2 {
    public static final Flows instance = new Flows();
    public static final Flows secondInstance = new Flows();

    public static final d0_2 createScope(zc.f_2 context) {
        int jobMarker = i1_2.k;
        // A k1_2 is added only when the context has nothing under the i1_2.b_2.n key, so
        // cancelScope and isScopeActive find one later. An existing element is kept as it is.
        if (context.f(i1_2.b_2.n) == null) {
            context = context.P0(new k1_2(null));
        }
        return new wd.d_2(context);
    }

    public static final d0_2 createDefaultScope() {
        s_2 job = createJob();
        xd.b_2 baseDispatcher = o0_2.a;
        rd.p1_2 dispatcher = l_2.a;
        zc.f_2 context = zc.f_2.a_2.a_3.c((m1_2) job, dispatcher);
        return new wd.d_2(context);
    }

    /**
     * Throws IllegalStateException when the scope's context has nothing under the i1_2.b_2.n key.
     * Scopes built by createScope always have one.
     */
    public static void cancelScope(d0_2 scope) {
        i1_2 job = scope.I().f(i1_2.b_2.n);
        if (job != null) {
            job.A0(null);
            return;
        }
        throw new IllegalStateException(("Scope cannot be cancelled because it does not have a job: " + scope).toString());
    }

    public static final void cancelChildren(d0_2 scope) {
        x0_2.e(scope.I());
    }

    public static final boolean isScopeActive(d0_2 scope) {
        zc.f_2 context = scope.I();
        int jobMarker = i1_2.k;
        i1_2 job = context.f(i1_2.b_2.n);
        // A context with nothing under that key counts as active.
        return job != null ? job.c() : true;
    }

    public static void moveFocus(androidx.navigation.NavController controller, NavDirections directions) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(controller, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(directions, "directions");
        NavDestination current = controller.h();
        if (current != null) {
            // Navigates only when the current destination has an action for the direction's id.
            androidx.navigation.NavAction action = current.i(directions.b());
            if (action != null) {
                NavDestination latest = controller.h();
                // Re-reads the current destination and skips navigation when its u already equals
                // the action's a.
                if (!(latest != null && latest.u == action.a)) {
                    controller.n(directions.b(), directions.a(), null);
                }
            }
        }
    }

    public static final void checkParallelism(int parallelism) {
        // Zero and negative levels are rejected.
        if (parallelism < 1) {
            String message = androidx.viewpager2.adapter.a_2.a("Expected positive parallelism level, but got ", parallelism);
            throw new IllegalArgumentException(message.toString());
        }
    }

    // Lowers the requested amount by what was produced; an unbounded request stays unbounded.
    public static long subtractRequested(AtomicLong atomicLong, long produced) {
        long current;
        long remaining;
        do {
            current = atomicLong.get();
            // Long.MAX_VALUE marks an unbounded request and is never lowered.
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            remaining = current - produced;
            // Over-production is reported and the count clamps at 0. For example, 3 requested and
            // 5 produced gives -2, stored as 0.
            if (remaining < 0) {
                sc.a_2.b(new IllegalStateException(androidx.viewpager2.adapter.a_2.b("More produced than requested: ", remaining)));
                remaining = 0;
            }
        } while (!atomicLong.compareAndSet(current, remaining));
        return remaining;
    }

    // Raises the requested amount without overflowing; returns the value before the change.
    public static long addCapped(AtomicLong atomicLong, long amount) {
        long current;
        do {
            current = atomicLong.get();
            // An unbounded value stays as it is; otherwise 5 plus 3 stores 8 and returns 5.
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
        } while (!atomicLong.compareAndSet(current, saturatedAdd(current, amount)));
        return current;
    }

    /**
     * An overflow wraps negative and becomes Long.MAX_VALUE. For example, Long.MAX_VALUE - 1 plus
     * 2 gives Long.MAX_VALUE. Any other negative sum is clamped the same way.
     */
    public static long saturatedAdd(long first, long second) {
        long sum = first + second;
        if (sum < 0) {
            return Long.MAX_VALUE;
        }
        return sum;
    }

    public static final Object runSuspending(p_2 block, kotlin.coroutines.Continuation continuation) {
        q_2 coroutine = new q_2<>(continuation.getContext(), continuation);
        Object result = x0_2.q(coroutine, coroutine, block);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }

    public static s_2 createJob() {
        return new w1(null);
    }

    /**
     * Zero elements give the shared EmptySet and one gives an immutable singleton. More give a
     * LinkedHashSet that keeps first-seen order and drops duplicates.
     */
    public static final Set setOf(Object... elements) {
        Set set;
        if (elements.length > 0) {
            int length = elements.length;
            if (length != 0) {
                int i = 0;
                if (length != 1) {
                    set = new LinkedHashSet<>(kotlin.collections.MapsKt.mapCapacity(elements.length));
                    int count = elements.length;
                    for (; i < count; i++) {
                        set.add(elements[i]);
                    }
                } else {
                    set = singletonSet(elements[0]);
                }
            } else {
                set = EmptySet.INSTANCE;
            }
        } else {
            set = EmptySet.INSTANCE;
        }
        return set;
    }

    public static final void applyTint(BottomNavigationView bottomNavigationView, int checkedColor, int uncheckedColor) {
        // -16842912 is the negated state_checked, so the second row matches unchecked items. Rows
        // are matched in order, so the checked row must stay first.
        int[][] states = {new int[]{android.R.attr.state_checked}, new int[]{-16842912}};
        int[] colors = {checkedColor, uncheckedColor};
        bottomNavigationView.setItemIconTintList(new ColorStateList(states, colors));
        bottomNavigationView.setItemTextColor(new ColorStateList(states, colors));
    }

    /**
     * A null indicator gives 0. Along the orientation axis the item's center is used; across it
     * the value is c, tripled for DROP. The offset e is then added.
     */
    public static int getCoordinateX(ga.a_2 indicator, int position) {
        if (indicator == null) {
            return 0;
        }
        int itemCoordinate;
        if (indicator.b() == Orientation.HORIZONTAL) {
            itemCoordinate = getItemCoordinate(indicator, position);
        } else {
            itemCoordinate = indicator.c;
            if (indicator.a() == AnimationType.DROP) {
                itemCoordinate *= 3;
            }
        }
        return itemCoordinate + indicator.e;
    }

    public static int getCoordinateY(ga.a_2 indicator, int position) {
        if (indicator == null) {
            return 0;
        }
        int itemCoordinate;
        if (indicator.b() == Orientation.HORIZONTAL) {
            itemCoordinate = indicator.c;
            if (indicator.a() == AnimationType.DROP) {
                itemCoordinate *= 3;
            }
        } else {
            itemCoordinate = getItemCoordinate(indicator, position);
        }
        return itemCoordinate + indicator.f;
    }

    public static int getCoordinate(ga.a_2 indicator, int position) {
        if (indicator == null) {
            return 0;
        }
        if (indicator.b() == Orientation.HORIZONTAL) {
            return getCoordinateX(indicator, position);
        }
        return getCoordinateY(indicator, position);
    }

    /**
     * Each item takes stroke/2 + size on each side plus spacing. With size 6, spacing 4 and stroke
     * 2, item 0 is at 7 and item 1 at 25.
     */
    public static int getItemCoordinate(ga.a_2 indicator, int position) {
        int count = indicator.s;
        int size = indicator.c;
        int spacing = indicator.d;
        int stroke = indicator.i;
        int coordinate = 0;
        for (int index = 0; index < count; index++) {
            int center = (stroke / 2) + size + coordinate;
            if (position == index) {
                return center;
            }
            int next = (stroke / 2) + center + size + spacing;
            coordinate = next;
        }
        // A position outside 0..s-1 returns the end past the last item, plus 2 * size for DROP.
        if (indicator.a() == AnimationType.DROP) {
            return coordinate + (size * 2);
        }
        return coordinate;
    }

    public static final LiveData zipLiveData(LiveData liveData, LiveData liveData2) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(liveData, "f1");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(liveData2, "f2");
        MediatorLiveData mediator = new MediatorLiveData();
        // The initial pair is built from each source's d() before either source is added, so
        // either half may be null.
        mediator.m(new kotlin.Pair(liveData.d(), liveData2.d()));
        mediator.addSource(liveData, new pa.a_2(mediator));
        mediator.addSource(liveData2, new pa.b_2(mediator));
        return mediator;
    }

    public static final LiveData combineLiveData(LiveData liveData, LiveData liveData2, LiveData liveData3) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(liveData, "f1");
        MediatorLiveData mediator = new MediatorLiveData();
        // The initial triple is built from the sources' d() values before any source is added.
        mediator.m(new i_2(liveData.d(), liveData2.d(), liveData3.d()));
        mediator.addSource(liveData, new pa.c_2(mediator));
        mediator.addSource(liveData2, new pa.d_2(mediator));
        mediator.addSource(liveData3, new pa.e_2(mediator));
        return mediator;
    }

    public static final void appendElement(Appendable appendable, Object obj, hd.l_2 transform) throws IOException {
        // A transform, when given, takes precedence over the type checks.
        if (transform != null) {
            appendable.append((CharSequence) transform.t(obj));
        } else if (obj == null || (obj instanceof CharSequence)) {
            // A null value is appended as the text "null", as Appendable specifies.
            appendable.append((CharSequence) obj);
        } else if (obj instanceof Character) {
            appendable.append(((Character) obj).charValue());
        } else {
            appendable.append(String.valueOf(obj));
        }
    }

    public static final Set singletonSet(Object obj) {
        Set<Object> singleton = Collections.singleton(obj);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(singleton, "singleton(element)");
        return singleton;
    }

    /**
     * Returns -1 for every key.
     */
    @Override
    public Object d(w5.g_2 key) {
        Object ignored = h_2.b;
        return -1;
    }

    @Override
    public Object zza() {
        q1_2<Long> ignoredFlag = r1_2.b;
        return s8_2.o.zza().b();
    }
}
