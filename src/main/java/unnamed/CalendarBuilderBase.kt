/*
 * Decides whether an item of type T counts as junk, with subclasses supplying its direction, URI,
 * spam state and junk handling. isJunk and isAcceptable both call resetInfo before isSpamInfo and
 * then consult JunkManager with the item's URI. isJunk returns true only when the conversation is
 * flagged. For an unflagged, non-spam item it returns false but may first pass the params to
 * handleJunk. isAcceptable gives the same flagged-and-not-spam test as a single boolean.
 */
package unnamed

import com.dortatra.wcl.URI

abstract class CalendarBuilderBase<T>() {

    /**
     * The Int is discarded and construction goes through the no-argument constructor.
     */
    constructor(ignored: Int) : this()

    open fun release() {}

    abstract fun isOutgoing(info: T): Boolean

    open fun isSpamInfo(info: T): Boolean {
        return false
    }

    abstract fun getUri(info: T): URI

    abstract fun handleJunk(params: EventParams<out T>)

    open fun shouldDeliver(params: EventParams<out T>): Boolean {
        return false
    }

    open fun resetInfo(info: T): Boolean {
        return false
    }

    /**
     * Only messages for which isOutgoing is true reach the classification; all others return false
     * straight away.
     */
    open fun isJunk(params: EventParams<out T>): Boolean {
        val message = params.value
        if (!isOutgoing(message)) {
            UiLog.debug("MessageJunkController", "isJunk", "ignoring junk state for outgoing message")
            return false
        }

        // Its boolean result is ignored, but it runs before isSpamInfo, so the spam check sees
        // whatever state the reset leaves.
        resetInfo(message)
        // 0: conversation flagged by the junk manager, 1: not flagged, 2: spam
        val messageType = if (isSpamInfo(message)) {
            2
        } else {
            val uri = getUri(message)
            if (JunkManager.isConversationJunk(uri)) {
                0
            } else {
                1
            }
        }

        when (messageType) {
            0 -> return true
            2 -> return false
            1 -> {
                // A cacheable event is handed to handleJunk only when shouldDeliver agrees, and
                // the base shouldDeliver always says no. A non-cacheable event is always handed
                // over.
                if (params.cacheable && !shouldDeliver(params)) {
                    return false
                }

                handleJunk(params)
                return false
            }
            else -> UiLog.reportAssertException(
                UnsupportedOperationException(StringFormatter.format(messageType, "Unknown message type= ")))
        }

        return false
    }

    /**
     * Returns true only when the item is not spam and JunkManager flags its conversation, the same
     * condition under which isJunk answers true.
     */
    open fun isAcceptable(info: T): Boolean {
        val uri = getUri(info)
        resetInfo(info)
        return !isSpamInfo(info) && JunkManager.isConversationJunk(uri)
    }

}
