package app.main.listeners;

import androidx.lifecycle.Observer;

import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.feature.main.MainActivity;

/**
 * A no-op {@link Observer} for participant updates in {@link MainActivity}.
 *
 * <p>This observer receives participant updates but performs no operation.
 */
public final class NoOpParticipantObserver implements Observer<Object> {

    /**
     * Singleton instance of this observer.
     */
    public static final NoOpParticipantObserver instance = new NoOpParticipantObserver();
    /**
     * Only casts the value, so anything other than a Participant or null fails the cast; nothing
     * else happens.
     */
    @Override
    public final void onChanged(Object t) {
        Participant it = (Participant) t;
    }
}
