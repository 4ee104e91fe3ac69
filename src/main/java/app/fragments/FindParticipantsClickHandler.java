/*
 * Click listener for FindParticipantsFragment whose kind picks the action: 0 forwards the click to
 * the shared view model's handleClick, and any other value smoothly scrolls the participant list
 * back to its first item.
 */
package app.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import checks.NullChecks;
import eventui.SlowSmoothScroller;
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment;

public final class FindParticipantsClickHandler implements View.OnClickListener {
    /**
     * Fixed per instance; only 0 has its own branch, every other value scrolls.
     */
    public final int kind;
    public final FindParticipantsFragment fragment;

    public FindParticipantsClickHandler(final FindParticipantsFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final FindParticipantsFragment fragment = this.fragment;
                NullChecks.checkParameterNotNull(fragment, "this$0");
                fragment.getSharedViewModel().handleClick();
                return;
            }
            default: {
                final FindParticipantsFragment fragment = this.fragment;
                NullChecks.checkParameterNotNull(fragment, "this$0");
                // Smoothly scrolls the list back to its first item.
                final RecyclerView.x scroller = new SlowSmoothScroller(fragment.j0());
                scroller.a = 0;
                final RecyclerView.LayoutManager layoutManager = fragment.getBinding().recyclerView.getLayoutManager();
                // Without a layout manager attached to the recycler view the click does nothing.
                if (layoutManager != null) {
                    layoutManager.U0(scroller);
                }
                return;
            }
        }
    }
}
