package unnamed

/**
 * A named marker for a state; states are compared by identity, the name only shows in logs.
 */
class StateToken(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
