/*
 * An IOException that carries the ErrorCode of the stream reset and shows it in its message.
 */
package unnamed

import java.io.IOException

import kotlin.jvm.JvmField

public class StreamResetException(
    @JvmField public val errorCode: ErrorCode
) : IOException("stream was reset: $errorCode")
