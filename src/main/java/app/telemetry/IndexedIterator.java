/*
 * Iterator over one of two sources, chosen by kind. Kind 0 walks an IndexedSequence using count
 * and elementAt. Any other kind walks the characters of a TextValue and yields each char as a new
 * one-character TextValue. index is the shared cursor; it starts at 0 and only next moves it.
 */
package app.telemetry;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexedIterator implements Iterator {

    public final int kind;
    public int index;
    public final Object source;

    public IndexedIterator(Object obj, int i) {
        this.kind = i;
        this.source = obj;
        this.index = 0;
    }

    @Override
    public final boolean hasNext() {
        switch (kind) {
            case 0:
                if (index >= ((IndexedSequence) source).count()) {
                    return false;
                }
                break;
            default:
                if (index >= ((TextValue) source).text.length()) {
                    return false;
                }
                break;
        }
        return true;
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0:
                if (index >= ((IndexedSequence) source).count()) {
                    final int current = index;
                    // Past the end, next throws NoSuchElementException naming the index, as the
                    // Iterator contract requires.
                    throw new NoSuchElementException(new StringBuilder(32).append("Out of bounds index: ").append(current).toString());
                }
                return ((IndexedSequence) source).elementAt(index++);
            default:
                if (index >= ((TextValue) source).text.length()) {
                    throw new NoSuchElementException();
                } else {
                    // Works per UTF-16 char, so a supplementary character comes out as two
                    // TextValues of one surrogate each.
                    return new TextValue(String.valueOf(((TextValue) source).text.charAt(index++)));
                }
        }
    }
}
