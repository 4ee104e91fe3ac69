/*
 * Holds 33554432 on API 31 and later, and on API 30 previews whose codename is a single letter
 * from S to Z. Otherwise it holds 0, as for the three-letter release codename.
 */
package app.telemetry;

import android.os.Build;

public final class SdkVersionFlags {
    public static final int SDK_FLAGS = Build.VERSION.SDK_INT >= 31 ? 33554432 : (Build.VERSION.SDK_INT >= 30 && Build.VERSION.CODENAME.length() == 1 && Build.VERSION.CODENAME.charAt(0) >= 'S' && Build.VERSION.CODENAME.charAt(0) <= 'Z' ? 33554432 : 0);
}
