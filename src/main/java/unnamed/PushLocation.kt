/*
 * A value object holding a pushed location's validity, address, precision, coordinates and label.
 * Equality and hashing compare all six fields.
 */
package unnamed

class PushLocation(
    val validity: Long,
    val address: String,
    val precision: Double,
    val latitude: Double,
    val longitude: Double,
    val label: String
) {
    override fun toString(): String {
        return "PushLocation(validity=$validity, address=$address, precision=$precision, " +
                "latitude=$latitude, longitude=$longitude, label=$label)"
    }

    override fun hashCode(): Int {
        // Folds validity, address, precision, latitude and longitude with factor 31. The result is
        // then multiplied by 31, and the label's hash is added last.
        return label.hashCode() + ((((validity.hashCode() * 31 + address.hashCode()) * 31 +
                precision.hashCode()) * 31 + latitude.hashCode()) * 31 + longitude.hashCode()) * 31
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PushLocation) {
            return false
        }
        val otherLocation: PushLocation = other
        if (this.validity != otherLocation.validity) {
            return false
        }
        if (this.address != otherLocation.address) {
            return false
        }
        // Doubles are compared with compareTo rather than !=, so NaN equals NaN and 0.0 differs
        // from -0.0. This agrees with the Double hashes used above.
        if (this.precision.compareTo(otherLocation.precision) != 0) {
            return false
        }
        if (this.latitude.compareTo(otherLocation.latitude) != 0) {
            return false
        }
        if (this.longitude.compareTo(otherLocation.longitude) != 0) {
            return false
        }
        if (this.label != otherLocation.label) {
            return false
        }
        return true
    }
}
