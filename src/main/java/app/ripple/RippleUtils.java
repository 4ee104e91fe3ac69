/*
 * Helpers for ripple colours that work on a ColorStateList and a view state set. getRippleColor
 * resolves the colour for a state, falls back to the list's default colour, and doubles the alpha.
 * isEnabledAndActive tests a state set. validateColor turns null into a transparent list and on
 * older API levels logs a warning about a transparent default colour.
 */
package app.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.graphics.ColorUtils;

public final class RippleUtils {
    public static final int[] ENABLED_PRESSED_STATE = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};
    public static final int[] PRESSED_STATE = new int[]{android.R.attr.state_pressed};
    public static final int[] SELECTED_PRESSED_STATE = new int[]{android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] SELECTED_STATE = new int[]{android.R.attr.state_selected};
    public static final String TAG = RippleUtils.class.getSimpleName();

    // Color for the given state with its alpha doubled (capped at 255)
    public static int getRippleColor(ColorStateList rippleColorStateList, int[] stateSet) {
        // A null list yields 0, which is fully transparent, so its alpha stays 0 after doubling.
        int color = 0;
        if (rippleColorStateList != null) {
            color = rippleColorStateList.getColorForState(stateSet, rippleColorStateList.getDefaultColor());
        }

        // Example: an alpha of 64 becomes 128, while an alpha of 200 would give 400 and is capped
        // to 255.
        return ColorUtils.setAlphaComponent(color, Math.min(Color.alpha(color) * 2, 255));
    }

    public static boolean isEnabledAndActive(int[] stateSet) {
        boolean enabled = false;
        boolean active = false;

        int state;
        // The attribute order does not matter. Focused, pressed or hovered each count as active,
        // and both flags must be set, so an empty array returns false.
        for (int i : stateSet) {
            state = i;
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed || state == android.R.attr.state_hovered) {
                active = true;
            }
        }

        return enabled && active;
    }

    public static ColorStateList validateColor(ColorStateList rippleColorStateList) {
        if (rippleColorStateList == null) {
            return ColorStateList.valueOf(0);
        } else {
            // This only warns and never changes the list. It applies on SDK 27 and below when the
            // default colour is fully transparent and the enabled-pressed colour is not.
            if (Build.VERSION.SDK_INT <= 27 && Color.alpha(rippleColorStateList.getDefaultColor()) == 0 && Color.alpha(rippleColorStateList.getColorForState(ENABLED_PRESSED_STATE, 0)) != 0) {
                Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
            }

            return rippleColorStateList;
        }
    }
}
