/*
 * Implements an open-addressing hash set with linear probing over a power-of-two table. The table
 * starts at 16 slots and doubles once size reaches three quarters of capacity. Element hashes are
 * scrambled by hash before masking. add rejects elements equal to a stored one. shiftKeys fills
 * the gap left by a removed entry so that later probe chains stay unbroken.
 */
package rx.internal;

public final class ObjectHashSet<T> {
    public int mask;
    public int size;
    public int threshold;
    public T[] table;

    public ObjectHashSet() {
        int capacity = io.reactivex.internal.util.Pow2.roundToPowerOfTwo(16);
        this.mask = capacity - 1;
        this.threshold = (int) (((float) capacity) * 0.75f);
        this.table = (T[]) new Object[capacity];
    }

    /**
     * Backward-shift deletion scans forward from the emptied slot pos. It moves back any entry
     * whose home slot lies outside the cyclic range (pos, next], then continues from that entry's
     * old slot, stopping at the first null. size is decremented unconditionally, so pos must hold
     * a real element.
     */
    public final void shiftKeys(int pos, Object[] keys, int mask) {
        this.size--;
        while (true) {
            int next = pos + 1;
            while (true) {
                next &= mask;
                Object entry = keys[next];
                if (entry == null) {
                    keys[pos] = null;
                    return;
                }
                int slot = hash(entry.hashCode()) & mask;
                if (pos <= next ? pos >= slot || slot > next : pos >= slot && slot > next) {
                    keys[pos] = entry;
                    pos = next;
                    break;
                }
                next++;
            }
        }
    }

    public static int hash(int i) {
        // Multiplies by a fixed odd constant and XORs in the upper 16 bits, so the low bits kept
        // by the mask depend on the whole hashCode.
        int mixed = i * -1640531527;
        return mixed ^ (mixed >>> 16);
    }

    public final boolean add(T t) {
        T[] table = this.table;
        int mask = this.mask;
        // A null element throws here because hashCode is called on it.
        int index = hash(t.hashCode()) & mask;
        T existing = table[index];
        if (existing != null) {
            if (existing.equals(t)) {
                return false;
            }
            // linear probing until a free slot or an equal element is found
            while (true) {
                index = (index + 1) & mask;
                existing = table[index];
                if (existing == null) {
                    break;
                }
                if (existing.equals(t)) {
                    return false;
                }
            }
        }
        table[index] = t;
        int size = this.size + 1;
        this.size = size;
        // For example, with 16 slots the threshold is 12, so the 12th distinct add doubles the
        // table to 32 slots and raises the threshold to 24.
        if (size >= this.threshold) {
            T[] oldTable = this.table;
            int position = oldTable.length;
            int newCapacity = position << 1;
            int newMask = newCapacity - 1;
            T[] newTable = (T[]) new Object[newCapacity];
            // reinsert every stored element into the doubled table
            for (int remaining = size; remaining != 0; remaining--) {
                do {
                    position--;
                } while (oldTable[position] == null);
                int slot = hash(oldTable[position].hashCode()) & newMask;
                while (newTable[slot] != null) {
                    slot = (slot + 1) & newMask;
                }
                newTable[slot] = oldTable[position];
            }
            this.mask = newMask;
            this.threshold = (int) (((float) newCapacity) * 0.75f);
            this.table = newTable;
        }
        return true;
    }
}
