/*
 * Computes in-between positions for an Android property animator moving between two LatLng values.
 * It follows the great-circle arc by blending the two points as unit vectors with sine weights,
 * then converts the blended vector back to degrees.
 */
package app.animation;

import android.animation.TypeEvaluator;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

// Interpolates along the great circle between two points; nearly identical points are interpolated linearly.
public final class GreatCircleEvaluator implements TypeEvaluator {
    /**
     * Shared instance; the evaluator keeps no state between calls.
     */
    public static final GreatCircleEvaluator INSTANCE = new GreatCircleEvaluator();

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        LatLng from = (LatLng) startValue;
        LatLng to = (LatLng) endValue;
        double t = fraction;
        double fromLat = Math.toRadians(from.latitude);
        double fromLng = Math.toRadians(from.longitude);
        double toLat = Math.toRadians(to.latitude);
        double toLng = Math.toRadians(to.longitude);
        double cosFromLat = Math.cos(fromLat);
        double cosToLat = Math.cos(toLat);
        // The quotient is the central angle in radians that the sine weights below are built on.
        double angle = SphericalUtil.computeDistanceBetween(from, to) / 6371009.0;
        double sinAngle = Math.sin(angle);
        // Below this threshold the weights would divide by nearly zero; identical points give
        // angle 0 and sin 0 = 0.
        if (sinAngle < 1.0E-6d) {
            double lat = from.latitude;
            lat = (((to.latitude - lat) * t) + lat);
            double lng = from.longitude;
            return new LatLng(lat, (((to.longitude - lng) * t) + lng));
        }
        // At fraction 0 the weights are 1 and 0, and at fraction 1 they are 0 and 1, so the ends
        // land exactly on the two points.
        double weightFrom = Math.sin((1 - t) * angle) / sinAngle;
        double weightTo = Math.sin(angle * t) / sinAngle;
        double x = (cosFromLat * weightFrom * Math.cos(fromLng)) + (cosToLat * weightTo * Math.cos(toLng));
        double y = (weightTo * cosToLat * Math.sin(toLng)) + (weightFrom * cosFromLat * Math.sin(fromLng));
        // Latitude comes from the vertical component over the horizontal magnitude, and longitude
        // from the angle of x and y.
        return new LatLng(Math.toDegrees(Math.atan2((weightTo * Math.sin(toLat)) + (weightFrom * Math.sin(fromLat)), Math.sqrt((y * y) + (x * x)))), Math.toDegrees(Math.atan2(y, x)));
    }
}
