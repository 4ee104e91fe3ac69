/*
 * Keeps the time of the last heartbeat for each tag in private shared preferences and reports
 * whether a new time falls on a different day from the stored one. The day test compares formatted
 * strings, and the record method is synchronized on the instance.
 */
package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class HeartBeatStore {
    /**
     * Two times count as the same day when their day, month, year and time zone name all format to
     * the same text.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy z");
    public static HeartBeatStore instance;
    public final SharedPreferences preferences;

    public HeartBeatStore(Context application) {
        // Mode 0 is Context.MODE_PRIVATE.
        preferences = application.getSharedPreferences("FirebaseAppHeartBeat", 0);
        application.getSharedPreferences("FirebaseAppHeartBeatStorage", 0);
    }

    // Stores the time and returns true unless a heartbeat was already recorded on the same day
    public final synchronized boolean recordHeartBeat(String tag, long now) {
        if (this.preferences.contains(tag)) {
            // The -1 default is not reached because contains(tag) was checked first.
            long lastStored = this.preferences.getLong(tag, -1L);
            Date lastStoredDate = new Date(lastStored);
            Date nowDate = new Date(now);
            // On the same day nothing is written, so the stored time stays at the first heartbeat
            // of that day and the method returns false.
            if (!DATE_FORMAT.format(lastStoredDate).equals(DATE_FORMAT.format(nowDate))) {
                preferences.edit().putLong(tag, now).apply();
                return true;
            }
        } else {
            preferences.edit().putLong(tag, now).apply();
            return true;
        }
        return false;
    }
}
