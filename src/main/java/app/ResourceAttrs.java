/*
 * Holds fixed arrays of attribute ids that mix platform and app attributes. Its shared instance
 * also serves as a FlagValueSupplier that returns the attributeFlag value from the AttributeFlags
 * supplier.
 */
package app;

import app.telemetry.AttributeFlags;

import measurement.Flag;
import measurement.FlagRegistry;
import measurement.FlagValueSupplier;

import nu.veldezo.lechampion.R;

public final class ResourceAttrs implements FlagValueSupplier {

    /**
     * Platform attributes from android.R sit beside attributes from the app's R. When an array is
     * passed to obtainStyledAttributes, each value is read back at its position in that array, so
     * the order of entries matters.
     */
    public final static int[] enabledAttrs = {
            android.R.attr.enabled,
            android.R.attr.text,
            R.attr.icon,
            R.attr.iconTint,
            R.attr.textColor
    };

    public final static int[] toggleAttrs = {
            R.attr.toggleIcon,
            R.attr.toggleOnClick,
            R.attr.toggleText
    };

    public final static int[] toggleTextAttrs = {R.attr.toggleIcon, R.attr.toggleText};

    public final static int[] toggleTitleAttrs = {
            R.attr.toggleIcon,
            R.attr.toggleOnClick,
            R.attr.toggleText,
            R.attr.toggleTitle
    };

    public final static int[] switchAttrs = {
            R.attr.switchColor,
            R.attr.switch_showDivider,
            R.attr.title
    };

    public static final ResourceAttrs instance = new ResourceAttrs();

    @Override
    public Object provideValue() {
        Flag<Long> flag = FlagRegistry.longFlag;
        return AttributeFlags.supplier.get().attributeFlag();
    }
}
