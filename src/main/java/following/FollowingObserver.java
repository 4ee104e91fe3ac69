/*
 * LiveData observer that copies a Boolean onto FollowingFragment's views. Selector 0 drives the
 * swipe-refresh spinner, and any other selector toggles the scroll container's visibility.
 */
package following;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.lifecycle.Observer;

import nu.veldezo.event_core.feature.following.FollowingFragment;

public final class FollowingObserver implements Observer {
    public final FollowingFragment fragment;
    public final int selector;

    public FollowingObserver(FollowingFragment followingFragment, int selector) {
        this.selector = selector;
        this.fragment = followingFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.selector) {
            case 0: {
                FollowingFragment followingFragment = this.fragment;
                Boolean bool = (Boolean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(followingFragment, "this$0");
                androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh = followingFragment.getBinding().swipeRefresh;
                // checkNotNullExpressionValue throws on a null emission, so null fails here and
                // never reaches setRefreshing.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bool, "it");
                swipeRefresh.setRefreshing(bool.booleanValue());
                return;
            }
            default: {
                FollowingFragment followingFragment = this.fragment;
                Boolean bool = (Boolean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(followingFragment, "this$0");
                View view = followingFragment.getBinding().scrollContainer;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.scrollContainer");
                // The mapping is inverted: true gives 8 (View.GONE) and false gives 0
                // (View.VISIBLE). Unlike the other branch, the value is unboxed without a null
                // check, so null throws NullPointerException.
                view.setVisibility(!bool.booleanValue() ? 0 : 8);
                return;
            }
        }
    }
}
