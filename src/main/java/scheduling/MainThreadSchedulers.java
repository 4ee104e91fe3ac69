/*
 * Exposes one HandlerScheduler bound to the main looper, taken from a nested holder class during
 * static initialization. A null or failing lookup is rethrown unchecked and fails class
 * initialization.
 */
package scheduling;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.exceptions.Exceptions;

/**
 * Utility to easily schedule work on Android's main thread.
 */
public final class MainThreadSchedulers {

    public static final HandlerScheduler scheduler;

    static {
        HandlerScheduler s;
        try {
            s = MainSchedulerHolder.mainScheduler;

            if (s == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
        scheduler = s;
    }

    public static final class MainSchedulerHolder {
        /**
         * A Handler on the main looper makes every task of this scheduler run on the main thread.
         */
        public static final HandlerScheduler mainScheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }
}
