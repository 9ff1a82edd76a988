/*
 * Wraps BufferedChannelKt.createSegment as a two-argument Kotlin function reference. Given a
 * segment id and the previous segment, it builds a new ChannelSegment linked after that previous
 * one.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class SegmentCreatorFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    override fun invoke(id: Any?, prev: Any?): Any? {
        // id must be a Number and prev a ChannelSegment, or the casts throw. The new segment takes
        // prev's e, and the !! throws when e is null.
        val longValue = (id as Number).toLong()
        @Suppress("UNCHECKED_CAST")
        val channelSegment = prev as ChannelSegment<Any?>
        val nullSegment = BufferedChannelKt.a
        val channel = channelSegment.e!!
        return ChannelSegment(longValue, channelSegment, channel, 0)
    }

    companion object {
        @JvmField
        val SEGMENT_CREATOR = SegmentCreatorFunction(2, BufferedChannelKt::class.java, "createSegment",
            "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;",
            1)
    }
}
