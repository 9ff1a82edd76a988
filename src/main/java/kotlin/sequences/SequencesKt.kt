/*
 * Builds a sequence from a generator function that ends at its first null, and joins a sequence
 * into one string.
 */
@file:JvmName("SequencesKt")
@file:JvmMultifileClass

package kotlin.sequences

import java.io.IOException

public fun <T : kotlin.Any> a(nextFunction: () -> T?): kotlin.sequences.Sequence<T> = generateSequence(nextFunction)

@Throws(IOException::class)
public fun <T> kotlin.sequences.Sequence<T>.b(separator: kotlin.String): kotlin.String = joinToString(separator)
