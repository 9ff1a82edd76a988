/*
 * Extension functions on collections and sets, each forwarding to a single standard-library call:
 * bulk adds, reversed views, binary search, chunking, size hints, joining, minimum, in-place
 * filtering and set algebra. Calls share no state. The mutating ones change the receiver, and the
 * others return new results or views.
 */
@file:JvmName("CollectionsKt")
@file:JvmMultifileClass

package kotlin.collections

import java.util.ArrayList
import java.util.EnumSet
import kotlin.sequences.Sequence
import unnamed.SearchKey

public fun <T> kotlin.collections.MutableCollection<in T>.a(elements: kotlin.collections.Iterable<T>) {
    addAll(elements)
}

public fun <T> kotlin.collections.MutableCollection<in T>.b(elements: Sequence<T>) {
    addAll(elements)
}

public fun <T> java.util.AbstractCollection<in T>.c(elements: kotlin.Array<out T>): kotlin.Boolean = addAll(elements)

/**
 * Returns a live reversed view, not a copy. Writes through it change this list, and view index 0
 * maps to the last element.
 */
public fun <T> ArrayList<T>.d(): kotlin.collections.MutableList<T> = asReversed()

/**
 * The list must already be sorted ascending, with nulls first, or the result is undefined. A miss
 * returns -(insertion point) - 1, so a key that belongs before every element gives -1.
 */
public fun kotlin.collections.List<SearchKey?>.e(element: SearchKey?): kotlin.Int = binarySearch(element)

/**
 * Splits into lists of 10 elements, with the last list holding the remainder. For example, 23
 * elements give sizes 10, 10 and 3.
 */
@SinceKotlin(version = "1.2")
public fun <T> kotlin.collections.Iterable<T>.f(): kotlin.collections.List<kotlin.collections.List<T>> = chunked(10)

/**
 * Returns the size when the receiver is a Collection, and 10 for any other Iterable.
 */
@kotlin.PublishedApi
internal fun <T> kotlin.collections.Iterable<T>.g(): kotlin.Int = collectionSizeOrDefault(10)

/**
 * Returns a new list without the last element, and an empty list stays empty.
 */
public fun <T> kotlin.collections.List<T>.h(): kotlin.collections.List<T> = dropLast(1)

public fun <T> ArrayList<T>.i(element: T): kotlin.Int = indexOf(element)

public infix fun <T> kotlin.collections.Set<T>.j(other: kotlin.collections.Set<T>): kotlin.collections.Set<T> = intersect(other)

// Each set bit of defaultMask makes the matching argument (separator, prefix, postfix, transform) fall back to joinTo's default
public fun <T, A : kotlin.text.Appendable> kotlin.collections.Iterable<T>.k(buffer: A, separator: kotlin.String?, prefix: kotlin.String?, postfix: kotlin.String?, transform: ((T) -> kotlin.CharSequence)?, defaultMask: Int): A =
    joinTo(
        buffer,
        separator = if ((defaultMask and 2) != 0) ", " else separator.toString(),
        prefix = if ((defaultMask and 4) != 0) "" else prefix.toString(),
        postfix = if ((defaultMask and 8) != 0) "" else postfix.toString(),
        transform = if ((defaultMask and 64) != 0) null else transform,
    )

// Each set bit of defaultMask makes the matching argument (separator, prefix, postfix, transform) fall back to joinToString's default
public fun <T> kotlin.collections.Iterable<T>.l(separator: kotlin.String?, prefix: kotlin.String?, postfix: kotlin.String?, transform: ((T) -> kotlin.CharSequence)?, defaultMask: Int): kotlin.String =
    joinToString(
        separator = if ((defaultMask and 1) != 0) ", " else separator.toString(),
        prefix = if ((defaultMask and 2) != 0) "" else prefix.toString(),
        postfix = if ((defaultMask and 4) != 0) "" else postfix.toString(),
        transform = if ((defaultMask and 32) != 0) null else transform,
    )

/**
 * Gives null for an empty list.
 */
@SinceKotlin(version = "1.4")
public fun <T : Comparable<T>> ArrayList<T>.m(): T? = minOrNull()

/**
 * Removes in place every element for which predicate returns false.
 */
public fun <E : Enum<E>> EnumSet<E>.n(predicate: (E) -> kotlin.Boolean) {
    retainAll(predicate)
}

public infix fun <T> kotlin.collections.Set<T>.o(other: kotlin.collections.Set<T>): kotlin.collections.Set<T> = union(other)
