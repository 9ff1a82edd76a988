/*
 * Prefix, suffix, substring, search, replace, split and padding helpers on strings, each
 * forwarding to one Kotlin text call. They are independent, and string results are new strings,
 * never edits of the receiver.
 */
@file:JvmName("StringsKt")
@file:JvmMultifileClass

package kotlin.text

/**
 * Tests for prefix at index within string. An index outside the string yields false, not an
 * exception.
 */
public fun A(index: Int, string: kotlin.String, prefix: kotlin.String): kotlin.Boolean = string.startsWith(prefix, index)

public fun kotlin.CharSequence.B(char: kotlin.Char): kotlin.Boolean = startsWith(char)

public fun kotlin.String.C(prefix: kotlin.String): kotlin.Boolean = startsWith(prefix)

/**
 * Returns the text after the first delimiter, or an empty string when it is absent. For example,
 * "a=b=c" with "=" gives "b=c".
 */
public fun kotlin.String.D(delimiter: kotlin.String): kotlin.String = substringAfter(delimiter, "")

/**
 * With no '$' present, the whole string comes back unchanged.
 */
public fun kotlin.String.E(): kotlin.String = substringAfter('$')

public fun kotlin.String.F(delimiter: kotlin.String): kotlin.String = substringAfter(delimiter)

/**
 * Returns the part after the last dot, or an empty string when there is none. For example,
 * "a.b.txt" gives "txt".
 */
public fun kotlin.String.G(): kotlin.String = substringAfterLast('.', "")

/**
 * Unlike G, a string without a dot comes back whole.
 */
public fun kotlin.String.H(): kotlin.String = substringAfterLast(".")

public fun kotlin.String.I(delimiter: kotlin.Char): kotlin.String = substringAfterLast(delimiter)

public fun kotlin.String.J(delimiter: kotlin.Char): kotlin.String = substringBefore(delimiter)

public fun kotlin.String.K(delimiter: kotlin.String): kotlin.String = substringBefore(delimiter)

/**
 * Returns everything before the last dot, or an empty string when there is no dot. For example,
 * "a.b.txt" gives "a.b".
 */
public fun kotlin.String.L(): kotlin.String = substringBeforeLast(".", "")

public fun kotlin.String.M(): kotlin.String = substringBeforeLast('.')

public fun kotlin.String.N(): kotlin.String = substringBeforeLast(".")

/**
 * Keeps at most the first 23 characters, and shorter strings are returned whole.
 */
public fun kotlin.String.O(): kotlin.String = take(23)

public fun kotlin.String.P(): kotlin.String = trimMargin()

public fun kotlin.text.StringBuilder.a(vararg `value`: kotlin.String?) {
    append(*`value`)
}

/**
 * The test ignores case, and an empty other always matches.
 */
public fun kotlin.CharSequence.b(other: kotlin.CharSequence): kotlin.Boolean = contains(other, ignoreCase = true)

public fun kotlin.CharSequence.c(char: kotlin.Char): kotlin.Boolean = contains(char)

public fun kotlin.CharSequence.d(other: kotlin.CharSequence): kotlin.Boolean = contains(other)

public fun kotlin.String.e(): kotlin.String = drop(1)

/**
 * Matches ".backup" at the end regardless of case, so "A.BACKUP" counts.
 */
public fun kotlin.String.f(): kotlin.Boolean = endsWith(".backup", ignoreCase = true)

public fun kotlin.CharSequence.g(char: kotlin.Char): kotlin.Boolean = endsWith(char)

public fun kotlin.String.h(suffix: kotlin.String): kotlin.Boolean = endsWith(suffix)

/**
 * Two nulls count as equal, and a null against a non-null gives false.
 */
public fun kotlin.String?.i(anotherString: kotlin.String?): kotlin.Boolean = equals(anotherString, ignoreCase = true)

// Bit 2 of defaultMask makes the search start at the beginning instead of startIndex
public fun kotlin.CharSequence.j(char: kotlin.Char, startIndex: Int, defaultMask: Int): kotlin.Int =
    indexOf(char, if ((defaultMask and 2) != 0) 0 else startIndex)

// Bit 2 of defaultMask makes the search start at the beginning instead of startIndex
public fun kotlin.String.k(startIndex: Int, defaultMask: Int, other: kotlin.CharSequence): kotlin.Int =
    other.indexOf(this, if ((defaultMask and 2) != 0) 0 else startIndex)

public fun kotlin.String.l(): kotlin.Boolean = isBlank()

// Bit 2 of defaultMask makes the search start at the end instead of startIndex
public fun kotlin.CharSequence.m(char: kotlin.Char, startIndex: Int, defaultMask: Int): kotlin.Int =
    lastIndexOf(char, if ((defaultMask and 2) != 0) lastIndex else startIndex)

public fun kotlin.String.n(other: kotlin.String): kotlin.Int = lastIndexOf(other)

/**
 * Left-pads with '0' up to length, so length 4 turns "7" into "0007". A string already that long
 * is returned as is, and a negative length throws.
 */
public fun o(length: Int, string: kotlin.String): kotlin.String = string.padStart(length, '0')

/**
 * Compares length characters of string from thisOffset with the start of "Infinity", ignoring
 * case. A range past the end of either string gives false.
 */
public fun p(thisOffset: Int, length: Int, string: kotlin.String): kotlin.Boolean =
    string.regionMatches(thisOffset, "Infinity", 0, length, ignoreCase = true)

public fun kotlin.CharSequence.q(): kotlin.CharSequence = removePrefix("[botimage] ")

public fun kotlin.String.r(suffix: kotlin.String): kotlin.String = removeSuffix(suffix)

/**
 * An n of 0 gives an empty string, and a negative n throws IllegalArgumentException.
 */
public fun s(n: Int, string: kotlin.String): kotlin.String = string.repeat(n)

public fun kotlin.String.t(oldChar: kotlin.Char, newChar: kotlin.Char): kotlin.String = replace(oldChar, newChar)

public fun kotlin.String.u(oldValue: kotlin.String, newValue: kotlin.String): kotlin.String = replace(oldValue, newValue)

/**
 * Removes only the first occurrence of oldValue.
 */
public fun kotlin.String.v(oldValue: kotlin.String): kotlin.String = replaceFirst(oldValue, "")

public fun kotlin.CharSequence.w(vararg delimiters: kotlin.Char): kotlin.collections.List<kotlin.String> = split(*delimiters)

public fun kotlin.CharSequence.x(vararg delimiters: kotlin.String): kotlin.collections.List<kotlin.String> = split(*delimiters)

public fun y(startIndex: Int, string: kotlin.String, prefix: kotlin.String): kotlin.Boolean =
    string.startsWith(prefix, startIndex, ignoreCase = true)

public fun kotlin.String.z(prefix: kotlin.String): kotlin.Boolean = startsWith(prefix, ignoreCase = true)
