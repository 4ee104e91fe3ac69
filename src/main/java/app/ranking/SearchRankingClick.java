/*
 * Click handler for the ranking search screen. Action 0 hides the soft keyboard using the back
 * button's window token and then navigates up, and any other code smooth-scrolls the results list
 * back to its first item.
 */
package app.ranking;

import android.os.IBinder;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.navigation.NavController;
import eventui.SlowSmoothScroller;
import nu.veldezo.event_core.feature.ranking.SearchRankingFragment;
import app.time2.KeyboardUtils;

public final class SearchRankingClick implements View.OnClickListener {
    public final int action;
    public final SearchRankingFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                {
                    SearchRankingFragment fragment = this.fragment;
                    // The token is read before navigating up, while the back view is still on
                    // screen; a detached view would give a null token.
                    IBinder windowToken = fragment.getBinding().back.getWindowToken();
                    KeyboardUtils.hideKeyboard(fragment, windowToken);
                    fragment.getNavigation().navigateUp();
                    return;
                }
            default:
                {
                    // Scrolls the results back to the top
                    SearchRankingFragment fragment = this.fragment;
                    RecyclerView.SmoothScroller slowSmoothScroller = new SlowSmoothScroller(fragment.requireContext());
                    // Target position 0 is the first search result.
                    slowSmoothScroller.setTargetPosition(0);
                    RecyclerView.LayoutManager layoutManager = fragment.getBinding().recycler.getLayoutManager();
                    // Without a layout manager the scroll is skipped rather than failing.
                    if (layoutManager != null) {
                        layoutManager.startSmoothScroll(slowSmoothScroller);
                    }
                    return;
                }
        }
    }

    /**
     * i is the action code; 0 means back and every other value means scroll to top.
     */
    public SearchRankingClick(SearchRankingFragment fragment, int i) {
        action = i;
        this.fragment = fragment;
    }
}
