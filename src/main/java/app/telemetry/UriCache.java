/*
 * Lazily builds the measurement content URI and caches it under a fixed key in a static ArrayMap.
 * getMeasurementUri is synchronized on the class, so calls through it read and fill the map one
 * thread at a time, and the URI is parsed at most once while the entry stays.
 */
package app.telemetry;

import android.net.Uri;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

public final class UriCache {

    public static final ArrayMap<String, Uri> cache = new ArrayMap<String, Uri>();
    public static synchronized Uri getMeasurementUri() {
        SimpleArrayMap map = cache;
        Uri uri = (Uri) map.getOrDefault((Object) "com.google.android.gms.measurement", (Uri) null);
        if (uri == null) {
            uri = Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode("com.google.android.gms.measurement"));
            map.put("com.google.android.gms.measurement", uri);
        }

        return uri;
    }
}
