// Stand-in for Firebase Analytics (not served by any registry at a version that runs here): events,
// user properties and the user id are written to the log instead of being sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.d("FirebaseAnalytics", "event " + name + " " + params);
    }

    public void setUserProperty(String name, String value) {
        Log.d("FirebaseAnalytics", "user property " + name + "=" + value);
    }

    /** A null id clears the user. */
    public void setUserId(String id) {
        // This only logs; unlike Firebase, nothing is cleared.
        Log.d("FirebaseAnalytics", "user id " + id);
    }
}
