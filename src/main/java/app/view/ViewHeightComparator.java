/*
 * Orders ViewEntry items by content height, tallest first.
 */
package app.view;

import java.util.Comparator;

public final class ViewHeightComparator implements Comparator {
    @Override
    public final int compare(final Object o, final Object o2) {
        final ViewEntry viewEntry = (ViewEntry)o;
        final ViewEntry viewEntry2 = (ViewEntry)o2;
        // e.g. heights 120 and 80 give -1, so the 120 entry sorts first; equal heights give 0.
        if (viewEntry.getContentHeight() > viewEntry2.getContentHeight()) {
            return -1;
        }

        if (viewEntry.getContentHeight() < viewEntry2.getContentHeight()) {
            return 1;
        }

        return 0;
    }
}
