/*
 * Groups static helpers: coroutine dispatchers for Room queries and transactions, cached in each
 * database's backingFieldMap; comma-joined Bugsnag error type descriptions; null, argument and
 * motion-event source checks; view-tree owner tags; and a three-state encoding of Boolean as byte.
 * Its shared instance also acts as a FlagValueSupplier that returns the coroutineFlag value from
 * UtilityFlags.
 */
package util;

import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.room.RoomDatabase;

import app.telemetry.UtilityFlags;

import kotlin.jvm.internal.Intrinsics;

import com.bugsnag.android.ErrorType;
import com.google.common.base.VerifyException;

import coroutines.CoroutineDispatcher;
import coroutines.ExecutorDispatcher;
import coroutines.ExecutorDispatcherImpl;

import formatting.LenientFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import kotlin.collections.CollectionsKt;

import measurement.Flag;
import measurement.FlagRegistry;
import measurement.FlagValueSupplier;

import nu.veldezo.lechampion.R;

import savedstate.SavedStateRegistryOwner;

import transactions.TransactionExecutor;

public final class CoroutineUtils implements FlagValueSupplier {

    public static final CoroutineUtils instance = new CoroutineUtils();

    public static Intrinsics sharedLogger;

    public static final CoroutineDispatcher getQueryDispatcher(RoomDatabase database) {
        Intrinsics.checkNotNullParameter(database, "<this>");
        Map<String, Object> map = database.backingFieldMap;
        Intrinsics.checkNotNullExpressionValue(map, "backingFieldMap");
        // The dispatcher is cached under a fixed key, so every call on the same database returns
        // the object built on the first call, which wraps queryExecutor.
        Object obj = map.get("QueryDispatcher");
        if (obj == null) {
            Executor executor = database.queryExecutor;
            Intrinsics.checkNotNullExpressionValue(executor, "queryExecutor");
            if (executor instanceof ExecutorDispatcher) {
                ExecutorDispatcher dispatcher = (ExecutorDispatcher) executor;
            }
            obj = new ExecutorDispatcherImpl(executor);
            map.put("QueryDispatcher", obj);
        }
        return (CoroutineDispatcher) obj;
    }

    public static final CoroutineDispatcher getTransactionDispatcher(RoomDatabase database) {
        Intrinsics.checkNotNullParameter(database, "<this>");
        Map<String, Object> map = database.backingFieldMap;
        Intrinsics.checkNotNullExpressionValue(map, "backingFieldMap");
        Object obj = map.get("TransactionDispatcher");
        if (obj == null) {
            TransactionExecutor transactionExecutor = database.transactionExecutor;
            Intrinsics.checkNotNullExpressionValue(transactionExecutor, "transactionExecutor");
            if ((Object) transactionExecutor instanceof ExecutorDispatcher) {
                ExecutorDispatcher dispatcher = (ExecutorDispatcher) (Object) transactionExecutor;
            }
            // It is cached under its own key, apart from the query dispatcher, so transaction work
            // keeps running on transactionExecutor.
            obj = new ExecutorDispatcherImpl(transactionExecutor);
            map.put("TransactionDispatcher", obj);
        }
        return (CoroutineDispatcher) obj;
    }

    public static final String joinErrorTypes(Set set) {
        String fold;
        Intrinsics.checkParameterIsNotNull(set, "errorTypes");
        // Returning an empty string for an empty set keeps the reduce below from throwing.
        if (set.isEmpty()) {
            fold = "";
        } else {
            // Presized to the set's size; the descriptions keep the set's iteration order.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(set, 10));
            Iterator it = set.iterator();
            while (it.hasNext()) {
                arrayList.add(((ErrorType) it.next()).getDesc$bugsnag_android_core_release());
            }
            Iterator iterator = arrayList.iterator();
            if (!iterator.hasNext()) {
                throw new UnsupportedOperationException("Empty collection can't be reduced.");
            }
            Object next = iterator.next();
            // Joins left to right with commas, so descriptions a, b and c give a,b,c.
            while (iterator.hasNext()) {
                next = ((String) next) + "," + ((String) iterator.next());
            }
            fold = (String) next;
        }
        return fold;
    }

    public static Object requireNonNullAt(Object value, int index) {
        if (value != null) {
            return value;
        }
        // The exception message carries the index, so the failing argument can be told apart.
        throw new NullPointerException("at index " + index);
    }

    public static boolean hasSource(MotionEvent motionEvent, int source) {
        // True only when every bit of source is also set in the event's source; for example, an
        // event source of 0x1003 matches 0x1002, but 0x1001 does not.
        return (motionEvent.getSource() & source) == source;
    }

    public static void setViewModelStoreOwner(View view, ViewModelStoreOwner owner) {
        // Stored as a view tag under a fixed id, so code that reads that tag from this view can
        // find the owner.
        view.setTag(R.id.view_tree_view_model_store_owner, owner);
    }

    public static final void setSavedStateRegistryOwner(View view, SavedStateRegistryOwner owner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(R.id.view_tree_saved_state_registry_owner, owner);
    }

    public static void checkArgument(boolean condition, String str, Object obj) {
        if (!condition) {
            // The message is built only on failure, from template str with obj formatted into it
            // by LenientFormatter.
            throw new VerifyException(LenientFormatter.formatOne(str, obj));
        }
    }

    public static byte booleanToByte(Boolean bool) {
        byte result;
        // Encodes null as -1, true as 1 and false as 0; byteToBoolean reverses this.
        byte value = -1;
        if (bool != null) {
            if (bool.booleanValue()) {
                result = 1;
            } else {
                result = 0;
            }
            value = result;
        }
        return value;
    }

    public static Boolean byteToBoolean(byte value) {
        // 0 maps to FALSE, 1 to TRUE, and any other byte, including -1, to null, so the two
        // methods round-trip true, false and null.
        if (value != 0) {
            if (value != 1) {
                return null;
            }
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    @Override
    public Object provideValue() {
        Flag<Long> flag = FlagRegistry.longFlag;
        return UtilityFlags.supplier.get().coroutineFlag();
    }
}
