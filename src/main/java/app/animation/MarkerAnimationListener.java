/*
 * Keeps the map camera on a marker animation's current LatLng. Updates from an animation whose
 * token no longer matches the owner's latest segment start are ignored.
 */
package app.animation;

import kotlin.jvm.internal.Intrinsics;
import android.animation.ValueAnimator;

import com.google.android.gms.maps.model.LatLng;

public final class MarkerAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final MarkerAnimator owner;
    /**
     * Identifies the segment this listener was created for; it is compared against
     * owner.lastSegmentStart on each frame.
     */
    public final long token;

    public MarkerAnimationListener(MarkerAnimator markerAnimator, long token) {
        this.owner = markerAnimator;
        this.token = token;
    }

    // Moves the camera along with the animated position while this animation is still the latest one.
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        MarkerAnimator markerAnimator = this.owner;
        long token = this.token;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(markerAnimator, "this$0");
        Object animatedValue = valueAnimator.getAnimatedValue();
        LatLng latLng = null;
        if (animatedValue instanceof LatLng) {
            latLng = (LatLng) animatedValue;
        }
        Long segmentStart = markerAnimator.lastSegmentStart;
        // A null segment start, a newer segment's value or a non-LatLng animated value each end
        // the frame without moving the camera.
        if (segmentStart == null || segmentStart.longValue() != token || latLng == null) {
            return;
        }
        com.google.android.gms.maps.GoogleMap map = markerAnimator.mapController;
        if (map != null) {
            map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(latLng));
        }
    }
}
