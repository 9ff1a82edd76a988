package unnamed

/**
 * Keeps the generic Set<String> type available at runtime for deserialisation.
 */
class StringSetTypeToken : GenericTypeHolder<Set<@JvmWildcard String>>()
