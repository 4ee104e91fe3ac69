/*
 * LiveData observer bound to one SavedEventsFragment, with the kind fixed at construction choosing
 * between two uses. One use sets the swipe-refresh spinner from a Boolean. The other hands a List
 * of events to the fragment's adapter, tells the adapter whether the view model's pagination has a
 * next link, and shows or hides the empty-state view.
 */
package app.savedevents;

import androidx.lifecycle.Observer;

import java.util.List;

import app.events.list.EventsAdapter;
import nu.veldezo.event_core.feature.saved_events.SavedEventsFragment;
import nu.veldezo.shared.data.model.Links;
import nu.veldezo.shared.data.model.Pagination;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

// Kind 0 observes the refresh state, any other kind the list of saved events
public final class SavedEventsListObserver implements Observer {
    public final int kind;
    public final SavedEventsFragment fragment;

    public SavedEventsListObserver(final SavedEventsFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        switch (this.kind) {
            case 0: {
                SavedEventsFragment fragment = this.fragment;
                Boolean it = (Boolean) t;
                SwipeRefreshLayout refreshLayout = fragment.getBinding().swipeRefresh;
                // The observed value must be non-null, because unboxing a null Boolean throws.
                refreshLayout.setRefreshing(it.booleanValue());
                break;
            }
            default: {
                SavedEventsFragment fragment = this.fragment;
                List list = (List) t;
                EventsAdapter eventsAdapter = fragment.getEventsAdapter();
                // str stays null when pagination, its links or the next link is missing, and in
                // each of those cases the adapter receives false.
                String str = null;
                Pagination pagination = fragment.getViewModel().pagination;
                if (pagination != null) {
                    Links links = pagination.getLinks();
                    if (links != null) {
                        str = links.getNext();
                    }
                }
                // The second argument is true only when a next-page link exists.
                eventsAdapter.setEvents(list, str != null);
                // 0 is View.VISIBLE and 8 is View.GONE, so the empty state shows only for an empty
                // list.
                fragment.getBinding().emptyState.setVisibility(list.isEmpty() ? 0 : 8);
                break;
            }
        }
    }
}
