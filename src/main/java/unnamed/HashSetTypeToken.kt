package unnamed

import com.google.gson.reflect.TypeToken

/**
 * Captures the generic type HashSet<PreferenceUpdate> so it survives erasure at runtime.
 */
class HashSetTypeToken : TypeToken<HashSet<PreferenceUpdate>>()
