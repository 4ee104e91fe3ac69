/*
 * Holds one shared default delay: five seconds, as a boxed Long.
 */
package app.di2;

public final class PollingConstants {
    public static final Long DEFAULT_DELAY_SECONDS = 5L;
}
