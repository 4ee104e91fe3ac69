// Stand-in for Bugsnag's OnErrorCallback: returning false drops the report.
package com.bugsnag.android;

public interface OnErrorCallback {
    /**
     * Bugsnag's callback gets an Event; this one gets the Throwable.
     */
    boolean onError(Throwable error);
}
