// Stand-in for Bugsnag's OkHttp plugin: an OkHttp EventListener that leaves a REQUEST breadcrumb
// for each finished or failed call once the client has loaded it.
package com.bugsnag.android.okhttp;

import com.bugsnag.android.BreadcrumbType;
import com.bugsnag.android.Client;
import com.bugsnag.android.Plugin;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.EventListener;

public class BugsnagOkHttpPlugin extends EventListener implements Plugin {
    private volatile Client client;

    @Override
    public void load(Client client) {
        this.client = client;
    }

    @Override
    public void unload() {
        client = null;
    }

    @Override
    public void callEnd(Call call) {
        leave(call, "OkHttp call succeeded");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        leave(call, "OkHttp call failed");
    }

    private void leave(Call call, String message) {
        Client current = client;
        if (current == null) return;
        // Only method and URL here; Bugsnag's plugin also records status and duration.
        Map<String, Object> metadata = new HashMap<>();
        metadata.put("method", call.request().method());
        metadata.put("url", call.request().url().toString());
        current.leaveBreadcrumb(message, metadata, BreadcrumbType.REQUEST);
    }
}
