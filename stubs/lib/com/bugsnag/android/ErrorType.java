// Stand-in for Bugsnag's ErrorType: the platform an error came from, with its description.
package com.bugsnag.android;

public enum ErrorType {
    UNKNOWN(""),
    ANDROID("android"),
    C("c");

    private final String desc;

    ErrorType(String desc) {
        this.desc = desc;
    }

    /** Named as Kotlin names the library's internal desc property. */
    public String getDesc$bugsnag_android_core_release() {
        return desc;
    }
}
