/*
 * Function reference that builds a semaphore segment: the first argument becomes the Long id, the
 * second the previous segment, and the third constructor argument is always 0.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

object CreateSegmentRef : FunctionReferenceImpl(2, Semaphores::class.java, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1), (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val id = (p1 as Number).toLong()
        val previous = p2 as SemaphoreSegment?
        return SemaphoreSegment(id, previous, 0)
    }
}
