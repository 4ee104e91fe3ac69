/*
 * Array-backed binary min-heap of HeapNode items ordered by compareTo, with each item's heapIndex
 * kept equal to its slot by swap and its heap field set on add and cleared on removal. removeAt
 * moves the last item into the gap and sifts it up or down. poll takes the heap's monitor while
 * the other methods take no lock.
 */
package app.concurrency.context

open class ThreadHeap<T> where T : Comparable<T>, T : HeapNode {

    @Volatile
    private var _size = 0

    var items: Array<T?>? = null

    fun isEmpty(): Boolean {
        return _size == 0
    }

    fun add(x: T) {
        x.heap = this as ThreadHeap<*>

        var curItems = items
        if (curItems == null) {
            @Suppress("UNCHECKED_CAST")
            items = arrayOfNulls<HeapNode>(4) as Array<T?>
            curItems = items
        } else if (_size >= curItems!!.size) {
            // A full array doubles, so capacity goes 4, then 8, then 16.
            val newSize: Int = _size * 2
            items = curItems!!.copyOf(newSize)
            curItems = items
        }

        val i = _size++

        curItems!![i] = x
        x.heapIndex = i
        siftUp(i)
    }

    /**
     * Peeks the top element of the heap.
     */
    fun peek(): T? = items?.get(0)

    /**
     * Removes and returns the top element of the heap, or null if it is empty.
     */
    fun poll(): T? {
        synchronized(this) { return if (_size > 0) removeAt(0) else null }
    }

    /**
     * Removes the element at the specified [index].
     */
    fun removeAt(index: Int): T {
        val items = items!!
        _size -= 1
        if (index < _size) {
            swap(index, _size)
            // Parent slot; the moved-in last item goes up if it is smaller than the parent,
            // otherwise down toward its smaller child.
            val j = (index - 1) / 2
            if (index > 0 && (items[index]!!).compareTo(items[j]!!) < 0) {
                swap(index, j)
                siftUp(j)
            } else {
                var current = index
                while (true) {
                    val left = 2 * current + 1
                    if (left >= _size) break
                    val right = left + 1
                    val smallerLeft =
                        if (right < _size && items[right]!!.compareTo(items[left]!!) < 0) right else left
                    // Stops on ties too, so equal items stay where they are.
                    if (items[current]!!.compareTo(items[smallerLeft]!!) <= 0) break
                    swap(current, smallerLeft)
                    current = smallerLeft
                }
            }
        }

        // After the swap the removed item sits at the old last slot, e.g. removeAt(0) on size 5
        // returns items[4].
        val result = items[_size]!!
        result.heap = null
        result.heapIndex = -1
        // Clearing the slot lets peek return null once the heap is empty.
        items[_size] = null
        return result
    }

    fun siftUp(i: Int) {
        var index = i
        while (index > 0) {
            val curItems = items!!
            val parent = (index - 1) / 2
            if (curItems[parent]!!.compareTo(curItems[index]!!) <= 0) break
            swap(index, parent)
            index = parent
        }
    }

    fun swap(i: Int, j: Int) {
        val curItems = items!!
        val a = curItems[i]!!
        val b = curItems[j]!!
        curItems[i] = b
        curItems[j] = a
        a.heapIndex = j
        b.heapIndex = i
    }
}
