/*
 * Holds an index plus an Object array that starts as the five-slot initialBuffer.
 */
package rx.internal;

public final class ElementBuffer<T> {
    public int index;
    public final Object[] initialBuffer = new Object[5];
    public Object[] buffer = this.initialBuffer;
}
