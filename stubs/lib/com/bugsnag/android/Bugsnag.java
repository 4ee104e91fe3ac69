// Stand-in for the Bugsnag crash reporter (5.x, not served by any registry): the one Client that
// start() makes, which writes reports and breadcrumbs to the log instead of sending them.
package com.bugsnag.android;

import android.content.Context;

public final class Bugsnag {
    private static final Object lock = new Object();
    private static Client client;

    private Bugsnag() {
    }

    /** Only the first call makes the client; later calls return it unchanged. */
    public static Client start(Context context, Configuration config) {
        synchronized (lock) {
            if (client == null) client = new Client(config);
            return client;
        }
    }

    public static Client getClient() {
        synchronized (lock) {
            if (client == null) throw new IllegalStateException("You must call Bugsnag.start before any other Bugsnag methods");
            return client;
        }
    }

    public static void setUser(String id, String email, String name) {
        getClient().setUser(id, email, name);
    }
}
