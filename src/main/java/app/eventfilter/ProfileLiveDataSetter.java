/*
 * Forwards values from a source LiveData into a MediatorLiveData, reshaping each one according to
 * the mode chosen at construction. Modes 0 to 4 turn a filter, a list, a cache or a profile into
 * the value the target should hold. Any other mode emits a Boolean once and then clears it. Each
 * call uses setValue on the target, so the target's active observers are dispatched to before
 * onChanged returns.
 */
package app.eventfilter;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.event.EventFilter;
import app.event.FavouriteEventsCache;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import nu.veldezo.event_core.data.model.Profile;

public final class ProfileLiveDataSetter implements Observer {
    public final int mode;
    public final MediatorLiveData target;

    @Override
    public final void onChanged(Object value) {
        switch (mode) {
            case 0:
                MutableLiveData this_apply = target;
                EventFilter new_value = (EventFilter) value;
                Intrinsics.checkNotNullParameter(this_apply, "$this_apply");
                // A null filter becomes a fresh default EventFilter, so observers of the target
                // never receive null in this mode.
                if (new_value == null) {
                    new_value = new EventFilter();
                }
                this_apply.setValue(new_value);
                return;
            case 1:
                MutableLiveData this_apply2 = target;
                List it = (List) value;
                Intrinsics.checkNotNullParameter(this_apply2, "$this_apply");
                // Publishes emptiness rather than the list itself: an empty list yields true and a
                // list of three items yields false, while a null list throws NullPointerException.
                Boolean valueOf = Boolean.valueOf(it.isEmpty());
                this_apply2.setValue(valueOf);
                return;
            case 2: {
                MutableLiveData this_apply3 = target;
                List it2 = (List) value;
                Intrinsics.checkNotNullParameter(this_apply3, "$this_apply");
                this_apply3.setValue(it2);
                return;
            }
            case 3:
                MutableLiveData this_apply4 = target;
                FavouriteEventsCache cache = (FavouriteEventsCache) value;
                Intrinsics.checkNotNullParameter(this_apply4, "$this_apply");
                // A null cache and a cache whose events are null both end up as an empty list.
                List events = cache == null ? null : cache.events;
                if (events == null) {
                    events = java.util.Collections.emptyList();
                }

                this_apply4.setValue(events);
                return;
            case 4: {
                MutableLiveData this_apply5 = target;
                Profile profile = (Profile) value;
                Intrinsics.checkNotNullParameter(this_apply5, "$this_apply");
                this_apply5.setValue(profile);
                return;
            }
            default:

                MutableLiveData this_apply6 = target;
                Boolean result = (Boolean) value;
                // Because the value is cleared right after it is emitted, an observer that becomes
                // active later receives null rather than the stale result.
                Intrinsics.checkNotNullParameter(this_apply6, "$result");
                // set the result, then reset it to null
                this_apply6.setValue(result);
                this_apply6.setValue(null);
        }
    }

    public ProfileLiveDataSetter(MediatorLiveData target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
