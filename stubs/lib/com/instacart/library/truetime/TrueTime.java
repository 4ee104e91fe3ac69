// Stand-in for the TrueTime network-time library (not served by any registry), built on the served
// kronos-java SNTP client: initialize() syncs with the NTP host once, now() gives the synced time.
package com.instacart.library.truetime;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.lyft.kronos.Clock;
import com.lyft.kronos.ClockFactory;
import com.lyft.kronos.KronosClock;
import com.lyft.kronos.SyncResponseCache;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;

public class TrueTime {
    private static final TrueTime INSTANCE = new TrueTime();
    private static volatile KronosClock clock;
    private SyncResponseCache cache = new MemoryCache();
    private String ntpHost = "1.us.pool.ntp.org";
    private int connectionTimeoutMs = 30_000;

    public static TrueTime build() {
        return INSTANCE;
    }

    /** Keeps the last sync in shared preferences, so now() works after a restart. */
    public synchronized TrueTime withSharedPreferencesCache(Context context) {
        cache = new PreferencesCache(context.getSharedPreferences("truetime", Context.MODE_PRIVATE));
        return this;
    }

    public synchronized TrueTime withNtpHost(String ntpHost) {
        this.ntpHost = ntpHost;
        return this;
    }

    public synchronized TrueTime withConnectionTimeout(int timeoutMs) {
        connectionTimeoutMs = timeoutMs;
        return this;
    }

    public void initialize() throws IOException {
        KronosClock synced;
        synchronized (this) {
            synced = ClockFactory.createKronosClock(new DeviceClock(), cache, null,
                Collections.singletonList(ntpHost), connectionTimeoutMs);
        }
        if (!synced.sync()) throw new IOException("NTP sync with " + ntpHost + " failed");
        clock = synced;
    }

    /**
     * isInitialized and now() here read only the clock that a successful initialize() sets in this
     * process, so they fail after a restart until it runs again, whereas TrueTime also answers
     * from a sync cached in shared preferences before the restart, as long as the device has not
     * rebooted since.
     */
    public static boolean isInitialized() {
        return clock != null && clock.getCurrentNtpTimeMs() != null;
    }

    public static Date now() {
        if (!isInitialized()) throw new IllegalStateException("You need to call init() on TrueTime at least once.");
        return new Date(clock.getCurrentNtpTimeMs());
    }

    private static final class DeviceClock implements Clock {
        @Override
        public long getCurrentTimeMs() {
            return System.currentTimeMillis();
        }

        @Override
        public long getElapsedTimeMs() {
            return SystemClock.elapsedRealtime();
        }
    }

    private static class MemoryCache implements SyncResponseCache {
        long currentTime;
        long elapsedTime;
        long currentOffset;

        @Override public long getCurrentTime() { return currentTime; }
        @Override public void setCurrentTime(long value) { currentTime = value; }
        @Override public long getElapsedTime() { return elapsedTime; }
        @Override public void setElapsedTime(long value) { elapsedTime = value; }
        @Override public long getCurrentOffset() { return currentOffset; }
        @Override public void setCurrentOffset(long value) { currentOffset = value; }
        @Override public void clear() { currentTime = elapsedTime = currentOffset = 0; }
    }

    private static final class PreferencesCache implements SyncResponseCache {
        private final SharedPreferences prefs;

        PreferencesCache(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override public long getCurrentTime() { return prefs.getLong("current_time", 0); }
        @Override public void setCurrentTime(long value) { prefs.edit().putLong("current_time", value).apply(); }
        @Override public long getElapsedTime() { return prefs.getLong("elapsed_time", 0); }
        @Override public void setElapsedTime(long value) { prefs.edit().putLong("elapsed_time", value).apply(); }
        @Override public long getCurrentOffset() { return prefs.getLong("current_offset", 0); }
        @Override public void setCurrentOffset(long value) { prefs.edit().putLong("current_offset", value).apply(); }
        @Override public void clear() { prefs.edit().clear().apply(); }
    }
}
