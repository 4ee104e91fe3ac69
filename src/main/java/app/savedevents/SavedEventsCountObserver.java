/*
 * LiveData observer bound to one SavedEventsFragment, with behaviour picked by an int fixed at
 * construction. One branch adjusts the view model's mutableEventsAmount by one for each Event it
 * receives. The other branch renders a received count as a plural string in the fragment's
 * amountSaved text view.
 */
package app.savedevents;

import android.content.res.Resources;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import nu.veldezo.event_core.data.model.Event;
import nu.veldezo.event_core.feature.saved_events.SavedEventsFragment;
import nu.veldezo.event_core.feature.saved_events.SavedEventsViewModel;
import nu.veldezo.lechampion.R;

// Kind 0 updates the saved count on favourite changes, any other kind shows the count
public final class SavedEventsCountObserver implements Observer {
    public final int kind;
    public final SavedEventsFragment fragment;

    public SavedEventsCountObserver(final SavedEventsFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        switch (this.kind) {
            case 0: {
                SavedEventsFragment fragment = this.fragment;

                Event event = (Event) t;
                SavedEventsViewModel viewModel = fragment.getViewModel();
                MutableLiveData<Integer> _eventsAmount = viewModel.mutableEventsAmount;
                Integer current = _eventsAmount.getValue();
                // A null counter counts as 0. Example: a stored 3 becomes 4 when the event is
                // favourite and 2 when it is not, and from null the result is 1 or -1.
                int amount = current != null ? current : 0;
                // setValue is LiveData's main-thread setter, so this branch must run on the main
                // thread.
                _eventsAmount.setValue(event.isFavorite ? amount + 1 : amount - 1);
                break;
            }
            default: {
                SavedEventsFragment fragment = this.fragment;

                Integer count = (Integer) t;
                TextView textView = fragment.getBinding().amountSaved;

                Resources resources = fragment.getResources();
                // count both picks the plural form and fills the format argument. A null Integer
                // throws on unboxing here.
                textView.setText(resources.getQuantityString(R.plurals.saved_events_amount_saved, count, count));
                break;
            }
        }
    }
}
