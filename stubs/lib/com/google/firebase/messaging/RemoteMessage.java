// Stand-in for Firebase Cloud Messaging's RemoteMessage: the string extras of a message, with
// gcm.notification.title and gcm.notification.body as its notification.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private static final String NOTIFICATION_PREFIX = "gcm.notification.";
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            // Only gcm.notification. keys are kept out of the data in this stub, whereas
            // Firebase's RemoteMessage also leaves out other keys starting with google. or gcm.,
            // and from, message_type and collapse_key.
            if (value instanceof String && !key.startsWith(NOTIFICATION_PREFIX)) data.put(key, (String) value);
        }
        String title = extras.getString(NOTIFICATION_PREFIX + "title");
        String body = extras.getString(NOTIFICATION_PREFIX + "body");
        notification = title == null && body == null ? null : new Notification(title, body);
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static final class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
