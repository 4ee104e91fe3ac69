// Stand-in for Bugsnag's Client: keeps the last breadcrumbs and the metadata sections, and logs
// each notified error with them.
package com.bugsnag.android;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Client {
    private static final int MAX_BREADCRUMBS = 25;
    private final ArrayDeque<String> breadcrumbs = new ArrayDeque<>();
    private final Map<String, Map<String, Object>> metadata = new LinkedHashMap<>();
    private final Configuration config;

    Client(Configuration config) {
        this.config = config;
        for (Plugin plugin : config.plugins) plugin.load(this);
    }

    public void notify(Throwable error, OnErrorCallback onError) {
        if (onError != null && !onError.onError(error)) return;
        synchronized (breadcrumbs) {
            // Bugsnag's client sends the report to its server; this stub sends nothing and only
            // logs the error with the release stage, metadata and kept breadcrumbs.
            Log.w("Bugsnag", "[" + config.releaseStage + "] " + error + " " + metadata + " after " + breadcrumbs, error);
        }
    }

    public void leaveBreadcrumb(String message, Map<String, Object> metadata, BreadcrumbType type) {
        synchronized (breadcrumbs) {
            if (breadcrumbs.size() == MAX_BREADCRUMBS) breadcrumbs.removeFirst();
            breadcrumbs.addLast(type + ": " + message + (metadata == null ? "" : " " + metadata));
        }
    }

    public void addMetadata(String section, Map<String, ?> values) {
        synchronized (breadcrumbs) {
            Map<String, Object> kept = metadata.get(section);
            if (kept == null) metadata.put(section, kept = new LinkedHashMap<>());
            kept.putAll(values);
        }
    }

    /** The signed-in user that later reports name. */
    public void setUser(String id, String email, String name) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", id);
        user.put("email", email);
        user.put("name", name);
        addMetadata("user", user);
    }

    public void clearMetadata(String section) {
        synchronized (breadcrumbs) {
            metadata.remove(section);
        }
    }
}
