/*
 * Click handler for FollowingFragment whose action is fixed by selector at construction. Selector
 * 0 navigates up, 1 opens participant search, and any other value opens the QR scanner. Each
 * branch first checks that the fragment reference is non-null.
 */
package following;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import nu.veldezo.event_core.feature.following.FollowingFragment;

public final class FollowingButtonClickListener implements View.OnClickListener {
    public final FollowingFragment fragment;
    public final int selector;

    public FollowingButtonClickListener(FollowingFragment followingFragment, int selector) {
        this.selector = selector;
        this.fragment = followingFragment;
    }

    public final void onClick(View view) {
        // The selector never changes after construction, so one instance always performs the same
        // action; create one per button with the matching value.
        switch (this.selector) {
            case 0: {
                FollowingFragment followingFragment = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(followingFragment, "this$0");
                followingFragment.getNavController().navigateUp();
                return;
            }
            case 1: {
                FollowingFragment followingFragment = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(followingFragment, "this$0");
                followingFragment.openFindParticipants();
                return;
            }
            default: {
                FollowingFragment followingFragment = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(followingFragment, "this$0");
                followingFragment.openScanQr();
                return;
            }
        }
    }
}
