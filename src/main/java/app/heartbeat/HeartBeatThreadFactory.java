/*
 * Thread factory, shared through one static instance, that gives every thread it creates the same
 * fixed name.
 */
package app.heartbeat;

import java.util.concurrent.ThreadFactory;

public final class HeartBeatThreadFactory implements ThreadFactory {
    /**
     * The factory keeps no per-thread state, so this one instance can serve every caller.
     */
    public static final HeartBeatThreadFactory INSTANCE = new HeartBeatThreadFactory();

    @Override
    public final Thread newThread(Runnable runnable) {
        int number = com.google.firebase.heartbeatinfo.a_2.b;
        return new Thread(runnable, "heartbeat-information-executor");
    }
}
