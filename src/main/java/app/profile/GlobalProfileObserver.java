/*
 * Observes values for the global profile screen, with the int type choosing the reaction. Type 0
 * ignores the value and asks the view model to retrieve events. Any other type treats the value as
 * the event list: it feeds the list to the adapter and toggles between the recycler and the
 * empty-state card.
 */
package app.profile;

import android.view.View;

import androidx.lifecycle.Observer;
import app.ui.events.EventListAdapter;

import java.util.List;

import nu.veldezo.event_core.feature.profile.GlobalProfileFragment;

public final class GlobalProfileObserver implements Observer {

    public final int type;
    public final GlobalProfileFragment fragment;

    public GlobalProfileObserver(GlobalProfileFragment globalProfileFragment, int i) {
        this.type = i;
        this.fragment = globalProfileFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                GlobalProfileFragment globalProfileFragment = this.fragment;
                globalProfileFragment.getViewModel().retrieveEvents();
                return;
            default:
                GlobalProfileFragment globalProfileFragment2 = this.fragment;
                List list = (List) obj;
                View recyclerView = globalProfileFragment2.getBinding().eventsRecycler;
                // Visibility 0 is VISIBLE and 8 is GONE. A non-empty list shows the recycler and
                // hides the card; an empty one hides the recycler and shows the card, so exactly
                // one of the two is shown.
                recyclerView.setVisibility(!list.isEmpty() ? 0 : 8);
                EventListAdapter eventAdapter = globalProfileFragment2.getEventAdapter();
                eventAdapter.submitList(list);
                View cardView = globalProfileFragment2.getBinding().eventsEmpty.getRoot();
                cardView.setVisibility(!list.isEmpty() ? 8 : 0);
                return;
        }
    }
}
