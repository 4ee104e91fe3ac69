/*
 * Click handler for FollowingFragment where selector 0 opens the QR scanner and any other value
 * opens participant search. This mapping differs from FollowingButtonClickListener, where 0
 * navigates up.
 */
package following;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import nu.veldezo.event_core.feature.following.FollowingFragment;

public final class FollowingClickListener implements View.OnClickListener {
    public final FollowingFragment fragment;
    public final int selector;

    public FollowingClickListener(FollowingFragment followingFragment, int selector) {
        this.selector = selector;
        this.fragment = followingFragment;
    }

    public final void onClick(View view) {
        // Only 0 is tested, so values such as 1 or -1 all fall to the default branch and open
        // participant search.
        switch (this.selector) {
            case 0: {
                FollowingFragment followingFragment = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(followingFragment, "this$0");
                followingFragment.openScanQr();
                return;
            }
            default: {
                FollowingFragment followingFragment = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(followingFragment, "this$0");
                followingFragment.openFindParticipants();
                return;
            }
        }
    }
}
