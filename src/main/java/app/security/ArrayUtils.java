/*
 * Shared array helpers and constants: an empty String array, the UTF-8 charset, and an
 * intersection that keeps the order of the first array.
 */
package app.security;

import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.util.ArrayList;

public final class ArrayUtils {
    public static final String[] EMPTY_STRINGS = new String[0];
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Keeps each element of first that equals some element of second, in first's order, so
     * duplicates in first repeat: {a,b,a} with {a} gives {a,a}. The result is a String array, so
     * matched elements must be Strings.
     */
    public static Object[] intersect(Object[] first, Object[] second) {
        ArrayList arrayList = new ArrayList();
        for (Object item : first) {
            for (Object other : second) {
                if (item.equals(other)) {
                    arrayList.add(other);
                    break;
                }
            }
        }
        return arrayList.toArray((Object[]) Array.newInstance(String.class, arrayList.size()));
    }
}
