/*
 * Holds one segment of a channel's slots in a single AtomicReferenceArray, with two entries per
 * slot: the element at 2*i and the state at 2*i+1. onSlotCancelled uses getState and
 * compareAndSetState to move a waiting slot to an interrupted state. It clears the element, calls
 * resumeSlot, and passes any removed sender element to the channel's undelivered-element handler.
 * For receivers, resumeSlot first waits on the channel's buffer-expansion counters and then calls
 * onSlotCleaned.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext

class ChannelSegment<E>(
    id: Long,
    prev: ChannelSegment<E>?,
    @JvmField
    val channel: ChannelImpl<E>?,
    numberOfSlots: Int
) : ReclaimableSegment<ChannelSegment<E>>(id, prev, numberOfSlots) {

    // Equals to SEGMENT_SIZE * 2: an element and a state for every slot
    @JvmField
    val states: AtomicReferenceArray<Any?> = AtomicReferenceArray<Any?>(
        2 * ChannelConstants.SEGMENT_SIZE
    )

    override fun getMaxSlots(): Int = ChannelConstants.SEGMENT_SIZE

    override fun onSlotCancelled(index: Int, context: CoroutineContext) {
        val segmentSize: Int = ChannelConstants.SEGMENT_SIZE
        // Indices from SEGMENT_SIZE upward mark a cancelled sender, and lower indices mark a
        // receiver. For example, if SEGMENT_SIZE were 32, index 35 would be slot 3 as a sender and
        // index 3 would be slot 3 as a receiver.
        val cellState: Boolean = index >= segmentSize
        val segmentSlot: Int = if (cellState) index - segmentSize else index
        // The element is read once, before the loop, so the undelivered handler still receives it
        // after setElementLazily has cleared the slot.
        val removedElement: Any? = states.get(2 * segmentSlot)

        while (true) {
            val state: Any? = getState(segmentSlot)

            when {
                state is WaiterState || state is WaiterEventBox -> {
                    // Mark the slot as interrupted; retry if the state changed meanwhile.
                    if (compareAndSetState(segmentSlot, state, if (cellState) ChannelConstants.INTERRUPTED_SEND else ChannelConstants.INTERRUPTED_RCV)) {
                        setElementLazily(segmentSlot, null)

                        // Passes isSender as !cellState, so only a cancelled receiver waits for
                        // buffer expansion. A cancelled sender goes straight to onSlotCleaned.
                        resumeSlot(segmentSlot, !cellState)
                        if (cellState) {
                            val onUndeliveredElement = channel!!.onUndeliveredElement
                            if (onUndeliveredElement != null) {
                                val undeliveredElementException = UndeliveredElementHandler.callUndeliveredHandler(onUndeliveredElement, removedElement, null)
                                if (undeliveredElementException != null) {
                                    ExceptionHandling.handleCoroutineException(undeliveredElementException, context)
                                }
                            }
                        }

                        return
                    }
                }
                // A slot that is already interrupted is not resumed again. Only its element is
                // cleared and, for a sender, handed to the undelivered handler.
                state == ChannelConstants.INTERRUPTED_SEND || state == ChannelConstants.INTERRUPTED_RCV -> {
                    setElementLazily(segmentSlot, null)
                    if (cellState) {
                        val onUndeliveredElement = channel!!.onUndeliveredElement
                        if (onUndeliveredElement != null) {
                            val undeliveredElementException = UndeliveredElementHandler.callUndeliveredHandler(onUndeliveredElement, removedElement, null)
                            if (undeliveredElementException != null) {
                                ExceptionHandling.handleCoroutineException(undeliveredElementException, context)
                            }
                        }
                    }

                    return
                }
                state == ChannelConstants.RESUMING_BY_EB || state == ChannelConstants.RESUMING_BY_RCV -> {
                    // Another operation is resuming this slot; wait for it.
                    continue
                }
                // In these final states there is nothing to clean, so the method returns without
                // touching the element.
                state == ChannelConstants.CHANNEL_CLOSED || state == ChannelConstants.POISONED || state == ChannelConstants.DONE_RCV -> {
                    return
                }
                else -> error("unexpected state: $state")
            }
        }
    }

    /**
     * Retries the CAS on the state entry for as long as the stored value still equals expect. It
     * returns false as soon as another thread has stored a different state.
     */
    fun compareAndSetState(index: Int, expect: Any?, update: Any?): Boolean {
        val stateCASIndex: Int = 2 * index + 1
        var success: Boolean = true

        while (!states.compareAndSet(stateCASIndex, expect, update)) {
            if (states.get(stateCASIndex) != expect) {
                success = false
                break
            }
        }

        return success
    }

    fun getState(index: Int): Any? = states.get(2 * index + 1)

    /**
     * Waits until expandBufferUpdater has moved past this slot's global index, SEGMENT_SIZE * id +
     * index. It then spins up to MAX_SPIN_CYCLES times for the completed count, which is held in
     * the low 62 bits of completedExpandBufferUpdater, to equal the expanded count. After that
     * many attempts it sets bit 62 as a pause flag and keeps checking. It sets the flag again
     * whenever it finds the flag clear, and clears it once the two counts match.
     */
    fun resumeSlot(index: Int, isSender: Boolean) {
        if (isSender) {
            val channel = channel!!
            val globalIndex: Long = ChannelConstants.SEGMENT_SIZE.toLong() * id + index
            if (!channel.skipsBufferExpansion()) {
                val expandBufferUpdater = ChannelImpl.expandBufferUpdater
                // Spin until the expansion counter passes this slot
                while (expandBufferUpdater.get(channel) <= globalIndex) {}

                var attempt = 0
                while (true) {
                    val completedUpdater = ChannelImpl.completedExpandBufferUpdater
                    if (attempt >= ChannelConstants.MAX_SPIN_CYCLES) {
                        // Set the pause flag (bit 62)
                        var current: Long
                        do {
                            current = completedUpdater.get(channel)
                        } while (!completedUpdater.compareAndSet(channel, current, 4611686018427387904L + (current and 0x3fffffffffffffffL)))
                        while (true) {
                            val expanded = expandBufferUpdater.get(channel)
                            val completedAndFlag = completedUpdater.get(channel)
                            val completed = completedAndFlag and 0x3fffffffffffffffL
                            val paused = (completedAndFlag and 0x4000000000000000L) != 0L
                            // The expanded counter is read twice so that a match counts only if no
                            // expansion started between the two reads.
                            if (expanded == completed && expanded == expandBufferUpdater.get(channel)) {
                                // Clear the pause flag
                                var flagged: Long
                                do {
                                    flagged = completedUpdater.get(channel)
                                } while (!completedUpdater.compareAndSet(channel, flagged, flagged and 0x3fffffffffffffffL))
                                break
                            }
                            if (!paused) {
                                completedUpdater.compareAndSet(channel, completedAndFlag, completed + 4611686018427387904L)
                            }
                        }
                        break
                    }
                    val expanded = expandBufferUpdater.get(channel)
                    if (expanded == (completedUpdater.get(channel) and 0x3fffffffffffffffL) && expanded == expandBufferUpdater.get(channel)) {
                        break
                    }
                    attempt++
                }
            }
        }

        onSlotCleaned()
    }

    /**
     * Writes the element entry at the even index with lazySet, so the store may become visible to
     * other threads later than a volatile set would.
     */
    fun setElementLazily(index: Int, value: Any?) =
        states.lazySet(2 * index, value)

    /**
     * Writes the odd index, which is the state entry, with a volatile set.
     */
    fun setElement(index: Int, value: Any?) =
        states.set(2 * index + 1, value)
}
