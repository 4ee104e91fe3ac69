/*
 * Growable array-backed list. Elements live in array[0, size), slots past size are spare capacity,
 * and every mutator first calls ensureIsMutable. EMPTY is a shared, frozen, zero-length instance,
 * so a caller that needs to add must take a copy with mutableCopyWithCapacity. Indexed reads and
 * writes require 0 <= index < size, while insertion also allows index == size.
 */
package app.telemetry;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ProtoList<E> extends AbstractProtoList<E>
        implements RandomAccess {

    public static final ProtoList<Object> EMPTY = new ProtoList<>(new Object[0], 0);
    static {
        EMPTY.isMutable = false;
    }

    public E[] array;
    public int size;

    /**
     * The message reads like "Index:5, Size:3".
     */
    public final String describeIndex(int index) {
        int size2 = size;
        return new StringBuilder(35).append("Index:").append(index).append(", Size:").append(size2).toString();
    }
    public final void checkIndex(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(describeIndex(index));
        }
    }
    @Override
    public final boolean add(E object) {
        ensureIsMutable();
        if (size == this.array.length) {
            E[] current = array;
            // Grows to 3n/2 + 1 with integer division, so 0 becomes 1, 1 becomes 2 and 4 becomes
            // 7; a full list always gains room.
            int length = (3 * array.length / 2) + 1;

            this.array = Arrays.copyOf(current, length);
        }

        array[size++] = object;
        ++modCount;
        return true;
    }
    @Override
    public final void add(int index, E element) {
        ensureIsMutable();
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(describeIndex(index));
        }
        // With spare room, the tail shifts right in place. Otherwise a larger array is built with
        // a gap left at index.
        if (size < array.length) {
            System.arraycopy(this.array, index, this.array, index + 1, this.size - index);
        } else {
            E[] newArray = (E[]) new Object[SizeMath.scaledSize(this.size, 3, 2, 1)];
            System.arraycopy(array, 0, newArray, 0, index);
            System.arraycopy(array, index, newArray, index + 1, this.size - index);
            this.array = newArray;
        }

        this.array[index] = element;
        this.size++;
        modCount++;
    }

    @Override
    public final E get(int index) {
        checkIndex(index);
        return array[index];
    }

    @Override
    public final E remove(int index) {
        ensureIsMutable();
        checkIndex(index);
        E value = array[index];
        if (index < size - 1) {
            System.arraycopy(this.array, index + 1, this.array, index, this.size - index - 1);
        }
        size--;
        modCount++;
        return value;
    }

    @Override
    public final E set(int index, E element) {
        ensureIsMutable();
        checkIndex(index);
        E[] elements = this.array;
        E value = elements[index];
        elements[index] = element;
        // set bumps modCount even though the size does not change.
        modCount++;
        return value;
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final CopyableList mutableCopyWithCapacity(int capacity) {
        // A capacity below size is rejected; the copy is padded with nulls or trimmed to capacity.
        if (capacity < this.size) {
            throw new IllegalArgumentException();
        } else {
            Object[] array = this.array;
            return new ProtoList<>((E[]) Arrays.copyOf(array, capacity), this.size);
        }
    }

    public ProtoList(E[] array, int remaining) {
        this.array = array;
        this.size = remaining;
    }
}
