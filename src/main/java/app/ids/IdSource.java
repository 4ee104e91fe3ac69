/*
 * Declares NONE, the int zero that marks the absence of an id, for other code to compare against.
 */
package app.ids;

import java.util.concurrent.atomic.AtomicInteger;

public final class IdSource {
    private static final int START_TML_VALUE = 1;
    /**
     * Value that represent no id.
     */
    public static final int NONE = 0;

    static {
        new AtomicInteger(START_TML_VALUE);
    }
}
