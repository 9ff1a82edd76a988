package unnamed

import android.os.Bundle

/**
 * Firebase Event
 *
 *
 * Defines an event to be logged into firebase as an event id and its parameters
 */
class FirebaseEvent(val eventId: String, val arguments: Bundle) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is FirebaseEvent) return false
		val sa: FirebaseEvent = other
		if (eventId != sa.eventId) return false
		if (arguments != sa.arguments) return false
		return true
	}

	override fun hashCode(): Int {
		var result: Int = eventId.hashCode()
		result = 31 * result + arguments.hashCode()
		return result
	}

	override fun toString(): String {
		return "FirebaseEvent(eventId=$eventId, arguments=$arguments)"
	}
}
