// Stand-in for Firebase Cloud Messaging's entry point (the served firebase-messaging needs Firebase's
// servers and a configured FirebaseApp): hands out a push token made once per process.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    /**
     * Unlike Firebase, renewed each process start.
     */
    private final String token = UUID.randomUUID().toString();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
