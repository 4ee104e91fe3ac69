/*
 * Holds a two-entry attribute array and two shared instances. d returns the constant 403 for any
 * key, and zza returns the result of calling zza().c() on s8_2.o.
 */
package app.flow;

import app.telemetry.s8_2;

import nu.veldezo.lechampion.R;

import r5.p1_2;
import r5.q1_2;
import r5.r1_2;

import s8.h_2;

public final class PercentAttrs implements p1_2, w5.a_2 {
    /**
     * The order of this array fixes the index of each attribute in the styled-attributes lookup.
     */
    public static final int[] pctAttrs = {R.attr.maxHeightPct, R.attr.maxWidthPct};
    public static final PercentAttrs instance = new PercentAttrs();
    public static final PercentAttrs secondInstance = new PercentAttrs();

    @Override
    public Object d(w5.g_2 key) {
        Object ignored = h_2.b;
        // The key is ignored, and every call returns 403.
        return 403;
    }

    @Override
    public Object zza() {
        q1_2<Long> ignoredFlag = r1_2.b;
        return s8_2.o.zza().c();
    }
}
