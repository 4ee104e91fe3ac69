/*
 * Single-method interface declaring onFollowingRefresh, which takes no arguments and returns
 * nothing.
 */
package following;

public interface FollowingRefreshCallback {
    void onFollowingRefresh();
}
