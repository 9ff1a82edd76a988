package unnamed

import com.google.gson.reflect.TypeToken

/**
 * Captures the generic type HashSet<NetworkSettingId> so it survives erasure at runtime.
 */
class HashSetTypeToken : TypeToken<HashSet<NetworkSettingId>>()
