package app.queue;

import io.reactivex.internal.fuseable.SimpleQueue;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * A single-producer single-consumer queue backed by a pre-allocated array.
 * <p>
 * The producer looks ahead by a fixed step so that it does not have to read
 * the target slot on every offer.
 */
public final class SpscArrayQueue<E> extends AtomicReferenceArray<E> implements SimpleQueue<E> {
    /**
     * Upper bound on how far the producer peeks ahead, read once from a system property when the
     * class loads.
     */
    public static final Integer MAX_LOOKAHEAD_STEP = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    /**
     * The array length is a power of two, so index & mask wraps an index into the array.
     */
    public final int mask;
    public final AtomicLong producerIndex;
    /**
     * Written and read only by the producer thread; offers below this index skip the slot check.
     */
    public long producerLimit;
    public final AtomicLong consumerIndex;
    public final int lookAheadStep;

    /**
     * The array is sized from capacity and the mask is derived from its length, so length must be
     * a power of two for the mask to work.
     */
    public SpscArrayQueue(final int capacity) {
        super(io.reactivex.internal.util.Pow2.roundToPowerOfTwo(capacity));
        mask = length() - 1;
        producerIndex = new AtomicLong();
        consumerIndex = new AtomicLong();
        // With capacity 64 the step is 16; with capacity 1 to 3 it is 0.
        lookAheadStep = Math.min(capacity / 4, MAX_LOOKAHEAD_STEP);
    }

    @Override
    public boolean offer(final E element) {
        Objects.requireNonNull(element, "Null is not a valid element");
        // local copy of the field to avoid repeated loads
        final int mask = this.mask;
        final long producerIndex = this.producerIndex.get();
        // Example: with mask 15, index 35 maps to slot 3.
        int offset = (int) producerIndex & mask;
        // Only when the known-free window is used up does the producer read ahead again.
        if (producerIndex >= producerLimit) {
            final long lookAheadElementOffset = producerIndex + lookAheadStep;
            // If the slot one step ahead is empty, every slot up to it was already drained by the
            // consumer.
            if (null == get((int) (lookAheadElementOffset & mask))) { // peek ahead step
                producerLimit = lookAheadElementOffset;
            } else {
                // Lookahead failed, so fall back to checking just the current slot; an occupied
                // slot means full.
                if (null != get(offset)) { // full
                    return false;
                }
            }
        }
        // The element is stored before the index moves, so a consumer that sees the index also
        // sees the element.
        lazySet(offset, element);
        this.producerIndex.lazySet(producerIndex + 1); // ordered store
        return true;
    }

    @Override
    public boolean offer(final E first, final E second) {
        return offer(first) && offer(second);
    }

    @Override
    public E poll() {
        // Emptiness is decided by the slot, not by comparing indices; a null slot means nothing to
        // take.
        final long index = this.consumerIndex.get();
        final int offset = (int) index & mask;
        final E e = get(offset);
        if (null == e) {
            return null;
        }
        consumerIndex.lazySet(index + 1); // ordered store
        // Clearing the slot is what lets the producer reuse it.
        lazySet(offset, null);
        return e;
    }

    @Override
    public void clear() {
        while (poll() != null || !isEmpty());
    }

    /**
     * Two separate reads, so under concurrent use the result may already be stale.
     */
    @Override
    public boolean isEmpty() {
        return producerIndex.get() == consumerIndex.get();
    }
}
