/*
 * Extension functions on arrays, each forwarding to one standard-library call: range copies,
 * fills, type filtering, lookup, intersection, joining and sorting. No state is shared and no call
 * depends on another, so results and exceptions are those of the forwarded call.
 */
@file:JvmName("ArraysKt")
@file:JvmMultifileClass

package kotlin.collections

import java.io.Serializable
import java.util.ArrayList
import javax.net.ssl.X509TrustManager
import unnamed.Values

/**
 * Copies elements from startIndex up to, but not including, endIndex into destination, starting at
 * destinationOffset. For example, startIndex 2, endIndex 5 and offset 0 fill destination[0..2].
 * Bounds that fall outside either array throw from copyInto.
 */
@SinceKotlin(version = "1.3")
public fun kotlin.IntArray.a(destination: kotlin.IntArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    copyInto(destination, destinationOffset, startIndex, endIndex)
}

@SinceKotlin(version = "1.3")
public fun kotlin.LongArray.b(destination: kotlin.LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    copyInto(destination, destinationOffset, startIndex, endIndex)
}

@SinceKotlin(version = "1.3")
public fun <T> kotlin.Array<T>.c(destination: kotlin.Array<T>, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    copyInto(destination, destinationOffset, startIndex, endIndex)
}

@SinceKotlin(version = "1.3")
public fun kotlin.ShortArray.d(destination: kotlin.ShortArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    copyInto(destination, destinationOffset, startIndex, endIndex)
}

/**
 * With no offset passed, the copy lands at destination index 0.
 */
public fun kotlin.ByteArray.e(destination: kotlin.ByteArray, startIndex: Int, endIndex: Int) {
    copyInto(destination, startIndex = startIndex, endIndex = endIndex)
}

public fun kotlin.Array<in Values.Element>.f(element: Values.Element, fromIndex: Int, toIndex: Int) {
    fill(element, fromIndex, toIndex)
}

public fun kotlin.IntArray.g() {
    fill(-1)
}

public fun <T> kotlin.Array<T?>.h() {
    fill(null)
}

/**
 * Returns a new list of only the X509TrustManager instances, in array order, so nulls and other
 * types are dropped.
 */
public fun kotlin.Array<*>.i(): kotlin.collections.List<X509TrustManager> =
    filterIsInstance(X509TrustManager::class.java)

public fun kotlin.Array<out Any?>.j(element: Serializable?): kotlin.Int = indexOf(element)

/**
 * The result keeps this array's order and holds each common element once, even when it is
 * duplicated.
 */
public infix fun <T> kotlin.Array<out T>.k(other: ArrayList<T>): kotlin.collections.Set<T> = intersect(other)

/**
 * Wraps the output in angle brackets and uses the default ", " separator. A null transform appends
 * each element by its string form.
 */
public fun <T> kotlin.Array<out T>.l(buffer: java.lang.StringBuilder, transform: ((T) -> kotlin.CharSequence)?) {
    joinTo(buffer, prefix = "<", postfix = ">", transform = transform)
}

// Each set bit of defaultMask makes the matching argument (separator, prefix, postfix, transform) fall back to joinToString's default
public fun <T> kotlin.Array<out T>.m(separator: kotlin.String?, prefix: kotlin.String?, postfix: kotlin.String?, transform: ((T) -> kotlin.CharSequence)?, defaultMask: Int): kotlin.String =
    joinToString(
        separator = if ((defaultMask and 1) != 0) ", " else separator.toString(),
        prefix = if ((defaultMask and 2) != 0) "" else prefix.toString(),
        postfix = if ((defaultMask and 4) != 0) "" else postfix.toString(),
        transform = if ((defaultMask and 32) != 0) null else transform,
    )

/**
 * Returns a new list sorted stably by comparator and leaves the receiver's order untouched.
 */
public fun <T> kotlin.Array<out T>.n(comparator: Comparator<in T>): kotlin.collections.List<T> = sortedWith(comparator)
