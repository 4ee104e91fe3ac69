/*
 * Single class implementing many small callback interfaces, with the kind field picking what each
 * shared method does. Each of the 17 static instances fixes one kind from 0 to 16, and the methods
 * switch on it. extract reads installer details from a Context, and apply handles cursors, lock
 * timeouts, list wrapping and in-app message filtering. run logs write successes, onMarkerClick
 * toggles info windows and test keeps only entries with ids. An instance must be used through the
 * interface its kind is written for, because arguments are cast to the type that kind expects.
 */
package util.callbacks;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.event.holders.MapViewHolder;
import app.functional.Action;
import app.functional.ItemFunction;
import app.functional.ItemPredicate;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.common.collect.l_2;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto$ThickContent;

import components.ComponentRegistry;

import conditions.ConditionSource;

import deferred.Deferred;
import deferred.DeferredProvider;

import encoding.Encoding;

import entries.IdEntry;

import eventstore.EventStore;

import io.reactivex.internal.operators.observable.i_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import maps.MapCameraController;

import maybe.EmptyMaybe;

import nu.veldezo.event_core.feature.share_result.ShareResultFragment;
import nu.veldezo.event_core.feature.timetable.TimetableFragment;

import reactive.MaybeResult;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Intrinsics;

import versions.VersionComponent;

public final class CallbackFactory implements Callback, EventStore.Function, VersionComponent.Extractor, Deferred.Handler, Action,
        ItemFunction, ItemPredicate, MapCameraController.ClickListener,
        ConditionSource.Check, MapCameraController.EventListener {
    public static final CallbackFactory CALLBACK_0 = new CallbackFactory(0);
    public static final CallbackFactory CALLBACK_1 = new CallbackFactory(1);
    public static final CallbackFactory CALLBACK_2 = new CallbackFactory(2);
    public static final CallbackFactory CALLBACK_3 = new CallbackFactory(3);
    public static final CallbackFactory CALLBACK_4 = new CallbackFactory(4);
    public static final CallbackFactory CALLBACK_5 = new CallbackFactory(5);
    public static final CallbackFactory CALLBACK_6 = new CallbackFactory(6);
    public static final CallbackFactory CALLBACK_7 = new CallbackFactory(7);
    public static final CallbackFactory CALLBACK_8 = new CallbackFactory(8);
    public static final CallbackFactory CALLBACK_9 = new CallbackFactory(9);
    public static final CallbackFactory CALLBACK_10 = new CallbackFactory(10);
    public static final CallbackFactory CALLBACK_11 = new CallbackFactory(11);
    public static final CallbackFactory CALLBACK_12 = new CallbackFactory(12);
    public static final CallbackFactory CALLBACK_13 = new CallbackFactory(13);
    public static final CallbackFactory CALLBACK_14 = new CallbackFactory(14);
    public static final CallbackFactory CALLBACK_15 = new CallbackFactory(15);
    public static final CallbackFactory CALLBACK_16 = new CallbackFactory(16);

    // selects which behaviour the shared callback methods perform
    public final int kind;

    public CallbackFactory(int i) {
        this.kind = i;
    }


    @Override
    public final String extract(Object obj) {
        switch (this.kind) {
            case 5:
                // Kind 5 hands the Context to FirebaseCommonRegistrar.a.
                return FirebaseCommonRegistrar.a((Context) obj);
            default:
                Context context = (Context) obj;
                // Other kinds look up the installer of this app's own package; a null installer
                // yields an empty string without calling b.
                String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                return installerPackageName != null ? FirebaseCommonRegistrar.b(installerPackageName) : "";
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 2:
                Cursor cursor = (Cursor) obj;
                Encoding encoding = EventStore.DEFAULT_ENCODING;
                // Reads only the first column of the first row, and an empty cursor gives 0L, so
                // the result is always a Long.
                return (cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : 0L);
            case 3:
                Throwable cause = (Throwable) obj;
                Encoding lockEncoding = EventStore.DEFAULT_ENCODING;
                // Kind 3 never returns normally: the incoming Throwable becomes the cause of a
                // SynchronizationException.
                throw new SynchronizationException("Timed out while trying to acquire the lock.", cause);
            case 4:
                Cursor cursor2 = (Cursor) obj;
                Encoding blobEncoding = EventStore.DEFAULT_ENCODING;
                ArrayList arrayList = new ArrayList();
                int total = 0;
                // The first pass gathers every blob and sums their lengths so the output array can
                // be sized exactly once.
                while (cursor2.moveToNext()) {
                    byte[] blob = cursor2.getBlob(0);
                    arrayList.add(blob);
                    total += blob.length;
                }
                byte[] bytes = new byte[total];
                int offset = 0;
                // The second pass copies each chunk at the running offset; blobs of 3 and 5 bytes
                // give an 8-byte array with the second chunk starting at offset 3, and an empty
                // cursor gives a zero-length array.
                for (int index = 0; index < arrayList.size(); index++) {
                    byte[] chunk = (byte[]) arrayList.get(index);
                    System.arraycopy(chunk, 0, bytes, offset, chunk.length);
                    offset += chunk.length;
                }
                return bytes;
            case 10:
                List list = (List) obj;
                // Rejects a null list with a NullPointerException before wrapping it in i_2.
                Objects.requireNonNull(list, "source is null");
                return new i_2(list);
            default:
                CampaignProto$ThickContent content = (CampaignProto$ThickContent) obj;
                // Only banner, image-only, modal and card messages pass through as a MaybeResult;
                // every other type is logged and replaced by the shared empty Maybe.
                switch (content.y().C()) {
                    case BANNER:
                    case IMAGE_ONLY:
                    case MODAL:
                    case CARD:
                        return MaybeResult.of(content);
                    default:
                        l_2.o("Filtering non-displayable message");
                        return EmptyMaybe.INSTANCE;
                }
        }
    }

    @Override
    public final boolean isEnabled() {
        // Returns false for every kind.
        return false;
    }

    @Override
    public final void handle(DeferredProvider provider) {
        CallbackFactory handler = ComponentRegistry.handler;
    }

    @Override
    public final void onMapClick(LatLng latLng) {
        MapViewHolder.Companion companion = MapViewHolder.Companion;
        // Only checks that latLng is non-null; the click causes no further change.
        Intrinsics.checkNotNullParameter(latLng, "it");
    }

    @Override
    public final void onMarkerClick(Marker marker) {
        switch (this.kind) {
            // Kind 15 takes no action on marker clicks.
            case 15:
                KProperty<Object>[] shareProperties = ShareResultFragment.bindingProperties;
                return;
            default:
                KProperty<Object>[] timetableProperties = TimetableFragment.delegates;
                // Other kinds toggle the marker's info window, hiding it when shown and showing it
                // when hidden.
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                    return;
                } else {
                    marker.showInfoWindow();
                    return;
                }
        }
    }

    @Override
    public final void run() {
        // Kind 8 logs the impression store write; every other kind logs the rate limiter message.
        switch (this.kind) {
            case 8:
                l_2.o("Impression store write success");
                return;
            default:
                l_2.o("Rate limiter client write success");
                return;
        }
    }

    @Override
    public final boolean test(Object obj) {
        IdEntry entry = (IdEntry) obj;
        // TextUtils.isEmpty treats null and empty strings alike, so an entry passes only when both
        // its own id and its data's id have at least one character.
        return !TextUtils.isEmpty(entry.getId()) && !TextUtils.isEmpty(entry.getData().getId());
    }
}
