/*
 * Wraps a single Firebase MessagingClientEvent in a final field so it can be passed around as one
 * object.
 */
package messaging;

import com.google.firebase.messaging.reporting.MessagingClientEvent;

public final class ClientEventHolder {
    public final MessagingClientEvent event;

    public ClientEventHolder(MessagingClientEvent messagingClientEvent) {
        this.event = messagingClientEvent;
    }
}
