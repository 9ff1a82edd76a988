/*
 * Wraps one string; as a data class, equality and hashing use that value.
 */
package unnamed

data class PushText(val value: String)
