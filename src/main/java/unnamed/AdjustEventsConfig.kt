/*
 * Holds a token, a production-environment flag and an event map that Gson fills from JSON, and
 * gives the class value equality and a matching text form over all three fields.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class AdjustEventsConfig {
    val token: String = ""

    @SerializedName("is_production_environment")
    private val isProductionEnvironment: Boolean = false

    @SerializedName("events")
    private val adjustEvents: Map<String, String> = HashMap()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdjustEventsConfig) return false
        // Map equality compares entries, so two configs holding the same events in a different
        // insertion order are equal.
        if (token != other.token || isProductionEnvironment != other.isProductionEnvironment || adjustEvents != other.adjustEvents) return false
        return true
    }

    override fun hashCode(): Int =
        AppCapabilityCheck.combineHash(
            (token.hashCode() * 31),
            (31),
            isProductionEnvironment
        ) + adjustEvents.hashCode()

    override fun toString(): String =
        "AdjustEventsConfig(token=$token, isProductionEnvironment=$isProductionEnvironment, adjustEvents=$adjustEvents)"
}
