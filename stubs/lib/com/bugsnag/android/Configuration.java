// Stand-in for Bugsnag's Configuration: the settings the app makes before start().
package com.bugsnag.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.LinkedHashSet;
import java.util.Set;

public final class Configuration {
    final Set<Plugin> plugins = new LinkedHashSet<>();
    private final ErrorTypes enabledErrorTypes = new ErrorTypes();
    private Set<String> projectPackages = new LinkedHashSet<>();
    String releaseStage;
    final String apiKey;

    public Configuration(String apiKey) {
        this.apiKey = apiKey;
    }

    /** Reads the API key from the manifest meta-data com.bugsnag.android.API_KEY. */
    public static Configuration load(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Only the API key is read; Bugsnag's load also reads its other manifest settings,
            // such as the release stage.
            return new Configuration(metaData == null ? null : metaData.getString("com.bugsnag.android.API_KEY"));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setProjectPackages(Set<String> projectPackages) {
        this.projectPackages = projectPackages;
    }

    public Set<String> getProjectPackages() {
        return projectPackages;
    }

    public ErrorTypes getEnabledErrorTypes() {
        return enabledErrorTypes;
    }

    public void addPlugin(Plugin plugin) {
        plugins.add(plugin);
    }

    public void setReleaseStage(String releaseStage) {
        this.releaseStage = releaseStage;
    }
}
