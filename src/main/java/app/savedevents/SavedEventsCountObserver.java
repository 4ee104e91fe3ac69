package app.savedevents;

import android.content.res.Resources;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import nu.veldezo.event_core.data.model.Event;
import nu.veldezo.event_core.feature.saved_events.SavedEventsFragment;
import nu.veldezo.event_core.feature.saved_events.SavedEventsViewModel;
import nu.veldezo.lechampion.R;

// Kind 0 fetches the saved count again on favourite changes, any other kind shows the count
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

                // The count is fetched again: the one shown may already hold this change (a
                // change that ended after the screen's fetch began), so adding 1 would count it twice.
                fragment.getViewModel().refresh();
                break;
            }
            default: {
                SavedEventsFragment fragment = this.fragment;

                Integer count = (Integer) t;
                TextView textView = fragment.getBinding().amountSaved;

                Resources resources = fragment.getResources();
                // The count is passed twice: once to choose the plural form and once as the format
                // argument.
                textView.setText(resources.getQuantityString(R.plurals.saved_events_amount_saved, count, count));
                break;
            }
        }
    }
}
