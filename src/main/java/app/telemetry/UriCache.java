package app.telemetry;

import android.net.Uri;

import collection.IndexedMap;
import collection.SimpleIndexedMap;

public final class UriCache {

    public static final IndexedMap<String, Uri> cache = new IndexedMap<String, Uri>();
    public static synchronized Uri getMeasurementUri() {
        SimpleIndexedMap map = cache;
        Uri uri = (Uri) map.getOrDefault((Object) "com.google.android.gms.measurement", (Uri) null);
        if (uri == null) {
            uri = Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode("com.google.android.gms.measurement"));
            map.put("com.google.android.gms.measurement", uri);
        }

        return uri;
    }
}
