// Stand-in for Bugsnag's ErrorTypes: which kinds of errors are reported.
package com.bugsnag.android;

/**
 * Only ndkCrashes here; Bugsnag's also has anrs and unhandledExceptions.
 */
public final class ErrorTypes {
    private boolean ndkCrashes = true;

    public boolean getNdkCrashes() {
        return ndkCrashes;
    }

    public void setNdkCrashes(boolean ndkCrashes) {
        this.ndkCrashes = ndkCrashes;
    }
}
