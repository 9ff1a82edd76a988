/*
 * Holds either a plain value or a failure marker inside an inline value class. Closed is the
 * Failed subtype that carries an optional cause. Equality and hashing use only the wrapped value.
 */
package unnamed

import kotlin.PublishedApi
import kotlin.jvm.JvmField
import kotlin.jvm.JvmInline

@JvmInline
public value class ChannelResult<out T> @PublishedApi internal constructor(
    @PublishedApi internal val value: Any?
) {
    public companion object {
        // Cache single failure instance.
        private val FAILED: Failed = Failed()
    }

    override fun equals(other: Any?): Boolean = other is ChannelResult<*> && value == other.value

    override fun hashCode(): Int = value?.hashCode() ?: 0

    override fun toString(): String = when (value) {
        is Closed -> value.toString()
        else -> "Value($value)"
    }

    internal open class Failed {
        override fun toString(): String = "Failed"
    }

    internal class Closed(@JvmField val cause: Throwable?) : Failed() {
        override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause
        /**
         * A null cause hashes to 0 through Kotlin's nullable hashCode extension, so two causeless
         * Closed instances agree with equals.
         */
        override fun hashCode(): Int = cause.hashCode()
        override fun toString(): String = "Closed($cause)"
    }
}
