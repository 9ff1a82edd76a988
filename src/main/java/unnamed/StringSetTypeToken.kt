/*
 * Captures the generic type Set of String so Gson can deserialize string sets.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class StringSetTypeToken : TypeToken<Set<@JvmWildcard String>>()
