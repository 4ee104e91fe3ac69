/*
 * Joins prefix, long value, middle and suffix into a new StringBuilder and returns it without
 * converting it to a String.
 */
package app.update;

public final class TextConcat {
    public static StringBuilder concat(String prefix, long value, String middle, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(middle).append(suffix);
    }
}
