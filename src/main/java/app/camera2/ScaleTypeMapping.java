/*
 * Static table that maps ScaleType ordinals to small case numbers, with CenterInside as 1 and
 * CenterCrop as 2.
 */
package app.camera2;

import io.fotoapparat.parameter.ScaleType;

public final class ScaleTypeMapping {
    /**
     * The array is sized by the number of ScaleType constants, and every value not set in the
     * static block stays 0.
     */
    public static final int[] $SwitchMap$io$fotoapparat$parameter$ScaleType = new int[ScaleType.values().length];

    static {
        $SwitchMap$io$fotoapparat$parameter$ScaleType[ScaleType.CenterInside.ordinal()] = 1;
        $SwitchMap$io$fotoapparat$parameter$ScaleType[ScaleType.CenterCrop.ordinal()] = 2;
    }
}
