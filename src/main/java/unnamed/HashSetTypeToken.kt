package unnamed

/**
 * Captures the generic type HashSet<PreferenceUpdate> so it survives erasure at runtime.
 */
class HashSetTypeToken : GenericTypeCapture<HashSet<PreferenceUpdate>>()
