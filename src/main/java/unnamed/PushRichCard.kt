/*
 * Wraps a rich card's JSON text. Equality, hash and string form all come from that one string, so
 * cards with identical text are equal.
 */
package unnamed

/**
 * Model class for PushRichCard json.
 */
internal class PushRichCard(val json: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PushRichCard) return false

        if (json != other.json) return false

        return true
    }

    override fun hashCode(): Int {
        return json.hashCode()
    }

    override fun toString(): String {
        return "PushRichCard(json=$json)"
    }

}
