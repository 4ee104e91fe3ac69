/*
 * Contract for a source that answers two boolean queries, isEnabled and isActive.
 */
package app.telemetry;

public interface FlagSource {
    boolean isEnabled();

    public boolean isActive();
}
