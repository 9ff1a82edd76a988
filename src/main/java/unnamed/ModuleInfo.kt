/*
 * Holds a module's name and three flags from the constructor, plus a class reference, priority and
 * view id set afterwards. Equality, hashing and toString use only the four constructor values, so
 * two instances that differ only in entryClass, priority or viewId compare equal.
 */
package unnamed

import java.util.LinkedHashMap

class ModuleInfo(
    @JvmField val moduleName: String,
    @JvmField val enabled: Boolean,
    @JvmField val preloaded: Boolean,
    @JvmField val defaultActive: Boolean
) {
    @JvmField
    var entryClass: Class<*>? = null
    @JvmField
    var baseClass: Class<*>? = null
    @JvmField
    var targetClass: Class<*>? = null
    @JvmField
    var priority: Int = 0
    /**
     * Menu item id of the module's tab in the bottom navigation bar.
     */
    @JvmField
    var viewId: Int = 0

    init {
        LinkedHashMap<Any?, Any?>()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ModuleInfo) {
            return false
        }

        // Compare all properties
        return moduleName == other.moduleName &&
                enabled == other.enabled &&
                preloaded == other.preloaded &&
                defaultActive == other.defaultActive
    }

    /**
     * Folds the same four values used by equals, from moduleName inward, with multiplier 31, so
     * equal instances always share a hash.
     */
    override fun hashCode(): Int {
        return defaultActive.hashCode() +
                31 * (preloaded.hashCode() +
                31 * (enabled.hashCode() +
                31 * moduleName.hashCode()))
    }

    override fun toString(): String {
        return "Module(name=$moduleName, enabled=$enabled, preloaded=$preloaded, " +
               "defaultActive=$defaultActive)"
    }
}
