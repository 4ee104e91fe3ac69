/*
 * Lets an element record which ThreadHeap holds it and its slot.
 */
package app.concurrency.context

interface HeapNode {
    var heap: ThreadHeap<*>?
    var heapIndex: Int
}
