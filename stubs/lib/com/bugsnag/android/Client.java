// Stand-in for Bugsnag's Client: keeps the last breadcrumbs and logs each notified error with them.
package com.bugsnag.android;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Map;

public final class Client {
    private static final int MAX_BREADCRUMBS = 25;
    private final ArrayDeque<String> breadcrumbs = new ArrayDeque<>();
    private final Configuration config;

    Client(Configuration config) {
        this.config = config;
        for (Plugin plugin : config.plugins) plugin.load(this);
    }

    public void notify(Throwable error, OnErrorCallback onError) {
        if (onError != null && !onError.onError(error)) return;
        synchronized (breadcrumbs) {
            Log.w("Bugsnag", "[" + config.releaseStage + "] " + error + " after " + breadcrumbs, error);
        }
    }

    public void leaveBreadcrumb(String message) {
        leaveBreadcrumb(message, null, BreadcrumbType.MANUAL);
    }

    public void leaveBreadcrumb(String message, Map<String, Object> metadata, BreadcrumbType type) {
        synchronized (breadcrumbs) {
            if (breadcrumbs.size() == MAX_BREADCRUMBS) breadcrumbs.removeFirst();
            breadcrumbs.addLast(type + ": " + message + (metadata == null ? "" : " " + metadata));
        }
    }
}
