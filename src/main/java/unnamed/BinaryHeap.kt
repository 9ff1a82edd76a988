/*
 * Keeps HeapNode entries in an array-backed binary min-heap ordered by compareTo, with each node
 * storing its current slot so it can later be removed from the middle. add appends a node and
 * sifts it up. removeAt moves the last element into the freed slot and sifts it up or down. swap
 * keeps every node's index field equal to its array position. The element count is a volatile
 * field read and written through an AtomicIntegerFieldUpdater.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.PublishedApi
import kotlin.jvm.Volatile

@InternalApi
internal open class BinaryHeap<T : HeapNode> where T : Comparable<T> {
    @PublishedApi
    internal var heap: Array<HeapNode?>? = null

    @Volatile
    private var _size = 0

    @PublishedApi
    internal fun add(node: TaskScheduler.HeapEntry) {
        // Only TaskScheduler.HeapEntry nodes are accepted, and each records this heap, cast to
        // TaskScheduler.EntryQueue, as its owner until removeAt clears it.
        node.heap = this as TaskScheduler.EntryQueue
        var heap = this.heap ?: Array<HeapNode?>(4) { null }.also { this.heap = it }
        val size = SIZE_UPDATER.get(this)
        // Capacity starts at 4 and doubles when full: the fifth add finds size 4 equal to length 4
        // and copies into an array of 8.
        if (size >= heap.size) heap = heap.copyOf(size * 2).also { this.heap = it }
        SIZE_UPDATER.set(this, size + 1)
        heap[size] = node
        node.index = size
        siftUp(size)
    }

    @PublishedApi
    internal fun removeAt(index: Int): T {
        var currentIndex = index
        val heap = heap!!
        // The size drops first, so the new size indexes the last element. If the removed slot is
        // not last, the two are swapped, and the moved element rises if it is smaller than its
        // parent, otherwise sinks toward its smaller child.
        SIZE_UPDATER.set(this, SIZE_UPDATER.get(this) - 1)
        if (currentIndex < SIZE_UPDATER.get(this)) {
            swap(currentIndex, SIZE_UPDATER.get(this))
            val parentIndex = (currentIndex - 1) / 2
            if (currentIndex > 0 && (heap[currentIndex]!! as T) < (heap[parentIndex]!! as T)) {
                swap(currentIndex, parentIndex)
                siftUp(parentIndex)
            } else {
                while (true) {
                    var minIndex = 2 * currentIndex + 1
                    if (minIndex >= SIZE_UPDATER.get(this)) break
                    if (minIndex + 1 < SIZE_UPDATER.get(this) &&
                            (heap[minIndex + 1]!! as T) < (heap[minIndex]!! as T)
                    ) minIndex++
                    if ((heap[currentIndex]!! as T) <= (heap[minIndex]!! as T)) break
                    swap(currentIndex, minIndex)
                    currentIndex = minIndex
                }
            }
        }
        // The removed node now sits in the old last slot. It is detached with heap null and index
        // -1, and the slot is cleared.
        val result = heap[SIZE_UPDATER.get(this)]!!
        result.heap = null
        @Suppress("UNCHECKED_CAST")
        result.index = -1
        heap[SIZE_UPDATER.get(this)] = null
        return result as T
    }

    fun siftUp(currentIndex: Int) {
        var index = currentIndex
        while (index > 0) {
            val parent = (index - 1) / 2
            if ((heap!![parent]!! as T) <= (heap!![index]!! as T)) break
            swap(index, parent)
            index = parent
        }
    }

    fun swap(i: Int, j: Int) {
        val heap = heap!!
        val nodeI = heap[i]!!
        val nodeJ = heap[j]!!
        heap[i] = nodeJ
        heap[j] = nodeI
        nodeJ.index = i
        nodeI.index = j
    }

    companion object {
        private val SIZE_UPDATER =
                AtomicIntegerFieldUpdater.newUpdater(BinaryHeap::class.java, "_size")
    }
}
