/*
 * Matches events by id: test casts its argument to Event, checks that both it and the captured
 * event are non-null, and succeeds when the two id fields are equal.
 */
package app.repository;

import kotlin.jvm.internal.Intrinsics;
import java.util.function.Predicate;

import nu.veldezo.event_core.data.model.Event;

public final class EventIdPredicate implements Predicate {
    public final Event event;

    public EventIdPredicate(Event event) {
        this.event = event;
    }

    @Override
    public final boolean test(Object obj) {
        Event event = this.event;
        Event candidate = (Event) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "$event");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(candidate, "it");
        return candidate.id == event.id;
    }
}
