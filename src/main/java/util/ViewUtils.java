/*
 * Collects static helpers for views and drawables, navigation options, ViewModel coroutine scopes,
 * resource lookups, and index checks that throw with formatted messages. Its shared instance also
 * acts as a FlagValueSupplier that returns the viewFlag value from UtilityFlags. The elevation
 * helpers work as a pair: updateElevation finds a ShapeDrawable background, and syncElevation
 * pushes the parent's absolute elevation into it.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.lifecycle.CloseableCoroutineScope;
import androidx.lifecycle.ViewModel;

import app.telemetry.UtilityFlags;

import kotlin.jvm.internal.Intrinsics;

import contexts.CoroutineContext;

import coroutines.CompletableJob;
import coroutines.CoroutineScope;
import coroutines.CountdownJob;
import coroutines.Dispatchers;
import coroutines.MainCoroutineDispatcher;

import app.flow.Flows;

import formatting.LenientFormatter;

import functions.Function1;

import java.io.Closeable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

import mainthread.MainDispatcherLoader;

import measurement.Flag;
import measurement.FlagRegistry;
import measurement.FlagValueSupplier;
import measurement.ResourceStrings;

import navigation.NavOptions;
import navigation.NavOptionsBuilder;

import overlays.ElevationOverlay;

import shapes.CutCorner;
import shapes.RoundedCorner;
import shapes.ShapeDrawable;

import sizes.Size;

import views.ViewElevation;

import workers.DefaultScheduler;

public final class ViewUtils implements FlagValueSupplier {

    public static final ViewUtils instance = new ViewUtils();

    /**
     * 1 selects a cut corner; 0 and every other value get a rounded corner.
     */
    public static Intrinsics createByType(int type) {
        if (type == 0) {
            return new RoundedCorner();
        }
        if (type != 1) {
            return new RoundedCorner();
        }
        return new CutCorner();
    }

    public static final Drawable getDrawableOrThrow(Context context, int id) {
        Drawable drawable = getDrawable(context, id);
        if (drawable != null) {
            return drawable;
        }
        // A null from getDrawable becomes an IllegalStateException naming the id, so callers never
        // receive null.
        throw new IllegalStateException(("Invalid resource ID: " + id).toString());
    }

    public static final CoroutineScope getViewModelScope(ViewModel viewModel) {
        Object obj;
        Object obj2;
        Intrinsics.checkNotNullParameter(viewModel, "<this>");
        // The tag map is read under its own lock because other threads may add tags to it at the
        // same time.
        HashMap hashMap = viewModel.mBagOfTags;
        if (hashMap == null) {
            obj = null;
        } else {
            synchronized (hashMap) {
                obj2 = viewModel.mBagOfTags.get("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY");
            }
            obj = obj2;
        }
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        if (coroutineScope != null) {
            return coroutineScope;
        }
        CompletableJob job = Flows.createJob();
        DefaultScheduler defaultDispatcher = Dispatchers.defaultDispatcher;
        MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher.getImmediate();
        // A new scope combines a fresh job with the main dispatcher's immediate variant, so
        // launched work runs on the main thread.
        CoroutineContext context = CoroutineContext.Element.DefaultImpls.plus((CountdownJob) job, mainDispatcher);
        // setTagIfAbsent keeps any scope another caller stored first and returns that one, so
        // concurrent callers share one scope.
        return viewModel.setTagIfAbsent("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY", new CloseableCoroutineScope(context));
    }

    public static int hashCodeOfSet(Set set) {
        int hash = 0;
        for (Object obj : set) {
            // The double complement leaves the sum unchanged, so the result is the wrapping sum of
            // element hashes with null counted as 0; for example, hashes 3 and 4 give 7, as
            // Set.hashCode requires.
            hash = ~~(hash + (obj != null ? obj.hashCode() : 0));
        }
        return hash;
    }

    public static final NavOptions buildCommonParams(Function1 function1) {
        NavOptionsBuilder optionsBuilder = new NavOptionsBuilder();
        // The caller's lambda fills in the helper builder's fields first, and they are then copied
        // into a NavOptions.Builder.
        function1.invoke(optionsBuilder);
        NavOptions.Builder builder = optionsBuilder.builder;
        builder.singleTop = optionsBuilder.launchSingleTop;
        builder.restoreState = false;
        String route = optionsBuilder.popUpToRoute;
        // A route takes precedence and sets the numeric pop-up id to -1 and saveState to false;
        // without one, popUpToId is used with the same inclusive flag.
        if (route != null) {
            boolean inclusive = optionsBuilder.inclusive;
            builder.popUpToRoute = route;
            builder.popUpToId = -1;
            builder.popUpToSaveState = false;
            builder.popUpToInclusive = inclusive;
        } else {
            builder.setPopUpTo(optionsBuilder.popUpToId, optionsBuilder.inclusive);
        }
        return builder.build();
    }

    public static String getGoogleAppId(Context context, String str) {
        Objects.requireNonNull(context, "null reference");
        // TextUtils.isEmpty treats null and empty alike, so either one falls back to the package
        // name from ResourceStrings.
        return ResourceStrings.getString("google_app_id", context.getResources(),
                TextUtils.isEmpty(str) ? ResourceStrings.getPackageName(context) : str);
    }

    public static void setElevationValue(View view, float elevation) {
        Drawable background = view.getBackground();
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).setElevation(elevation);
        }
    }

    public static void updateElevation(View view) {
        Drawable background = view.getBackground();
        if (background instanceof ShapeDrawable) {
            syncElevation(view, (ShapeDrawable) background);
        }
    }

    public static void syncElevation(View view, ShapeDrawable drawable) {
        ElevationOverlay overlay = drawable.state.overlayProvider;
        // Without an enabled elevation overlay nothing happens, and updateZ runs only when the
        // parent elevation changed, so repeated calls with the same elevation do no work.
        if (overlay != null && overlay.enabled) {
            float elevation = ViewElevation.getParentAbsoluteElevation(view);
            ShapeDrawable.State state = drawable.state;
            if (state.parentAbsoluteElevation != elevation) {
                state.parentAbsoluteElevation = elevation;
                drawable.updateZ();
            }
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height, int flags) {
        Bitmap bitmap;
        // Bit 1 of flags replaces width with the intrinsic width, and bit 2 does the same for
        // height; for example, flags 3 on a 48x32 drawable gives a 48x32 bitmap whatever sizes
        // were passed in.
        if ((flags & 1) != 0) {
            width = drawable.getIntrinsicWidth();
        }
        if ((flags & 2) != 0) {
            height = drawable.getIntrinsicHeight();
        }
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                // A matching size returns the drawable's own bitmap, shared with the drawable; any
                // other size gets a filtered, scaled copy.
                if (width == bitmapDrawable.getBitmap().getWidth() && height == bitmapDrawable.getBitmap().getHeight()) {
                    bitmap = bitmapDrawable.getBitmap();
                    Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
                } else {
                    bitmap = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), width, height, true);
                    Intrinsics.checkNotNullExpressionValue(bitmap, "createScaledBitmap(bitmap, width, height, true)");
                }
                return bitmap;
            }
            throw new IllegalArgumentException("bitmap is null");
        }
        Rect bounds = drawable.getBounds();
        Intrinsics.checkNotNullExpressionValue(bounds, "bounds");
        int left = bounds.left;
        int top = bounds.top;
        int right = bounds.right;
        int bottom = bounds.bottom;
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Drawing needs bounds that cover the new bitmap, so the original bounds are saved first
        // and restored afterwards, leaving the drawable's placement elsewhere unchanged.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(createBitmap));
        drawable.setBounds(left, top, right, bottom);
        Intrinsics.checkNotNullExpressionValue(createBitmap, "bitmap");
        return createBitmap;
    }

    public static int resolveStepValue(int index) {
        // Indexes 0 to 5 map to 1 to 6, that is index plus one, and any other index returns 1; for
        // example, 2 gives 3 and 9 gives 1.
        for (int value : new int[]{1, 2, 3, 4, 5, 6}) {
            if (value == 0) {
                throw null;
            }
            if (value - 1 == index) {
                return value;
            }
        }
        return 1;
    }

    public static int checkElementIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return index;
        }
        // Failures are reported in this order: negative index, then negative size, then an index
        // at or past size; for example, index 5 with size 5 reports that 5 must be less than size
        // 5.
        if (index < 0) {
            throw new IndexOutOfBoundsException(LenientFormatter.format("%s (%s) must not be negative", "index", Integer.valueOf(index)));
        } else if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        } else {
            throw new IndexOutOfBoundsException(LenientFormatter.format("%s (%s) must be less than size (%s)", "index", Integer.valueOf(index), Integer.valueOf(size)));
        }
    }

    public static String lookupValue(String key, String[] keys, String[] values) {
        // Only the shorter array's length is searched. A null key matches a null entry, the first
        // match wins, and no match gives null.
        int min = Math.min(keys.length, values.length);
        for (int i = 0; i < min; i++) {
            String candidate = keys[i];
            if ((key == null && candidate == null) || (key != null && key.equals(candidate))) {
                return values[i];
            }
        }
        return null;
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        // Valid ranges satisfy 0 <= start <= end <= size; for example, start 3, end 2 and size 5
        // pass both bound checks below and report end before start.
        if (start < 0 || end < start || end > size) {
            if (start < 0 || start > size) {
                throw new IndexOutOfBoundsException(badPositionIndex(start, size, "start index"));
            }
            if (end < 0 || end > size) {
                throw new IndexOutOfBoundsException(badPositionIndex(end, size, "end index"));
            }
            throw new IndexOutOfBoundsException(LenientFormatter.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start)));
        }
    }

    public static String badPositionIndex(int index, int size, String desc) {
        // A negative size throws here only when index is not negative, because a negative index
        // gets its own message first.
        if (index < 0) {
            return LenientFormatter.format("%s (%s) must not be negative", desc, Integer.valueOf(index));
        } else if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        } else {
            return LenientFormatter.format("%s (%s) must not be greater than size (%s)", desc, Integer.valueOf(index), Integer.valueOf(size));
        }
    }

    @Override
    public Object provideValue() {
        Flag<Long> flag = FlagRegistry.longFlag;
        return UtilityFlags.supplier.get().viewFlag();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Any Exception from close is swallowed and a null closeable is skipped, so a
                // close failure never reaches the caller; Errors still propagate.
                closeable.close();
            } catch (Exception unused) {
            }
        }
    }

    public static boolean containsNull(Collection collection) {
        for (Object obj : collection) {
            // Returns true at the first null element; an empty collection gives false.
            if (obj == null) {
                return true;
            }
        }
        return false;
    }

    public static Drawable getDrawable(Context context, int id) {
        // Loads through AppCompat's ResourceManagerInternal; getDrawableOrThrow turns a null
        // result into an exception.
        return ResourceManagerInternal.get().getDrawable(context, id);
    }

    public static final boolean isDefaultState(Size size) {
        // areEqual compares with equals and tolerates a null size.
        return Intrinsics.areEqual(size, Size.DEFAULT);
    }
}
