/*
 * Holds one notification banner as six immutable values: its status, image and action URLs, start
 * and end times, and a hash. Two banners with the same values count as equal and hash alike, and
 * the banner can be printed in a readable form.
 */
package unnamed

class NotificationBanner(
    val status: String,
    val urlImage: String,
    val urlAction: String,
    val startTime: Long,
    val endTime: Long,
    val hash: String
) {
    /**
     * Two banners are equal only when all six fields match; fields are checked in declaration
     * order, and the first one that differs returns false without looking at the rest.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NotificationBanner) {
            return false
        }
        val otherBanner = other as NotificationBanner?
        if (status != otherBanner!!.status) {
            return false
        }
        if (urlImage != otherBanner.urlImage) {
            return false
        }
        if (urlAction != otherBanner.urlAction) {
            return false
        }
        if (startTime != otherBanner.startTime) {
            return false
        }
        return if (endTime != otherBanner.endTime) {
            false
        } else hash == otherBanner.hash
    }

    /**
     * Folds the six field hashes together with multiplier 31, in the same order that equals checks
     * them, so banners that are equal always produce the same hash; the longs are boxed so Long's
     * own hash is used.
     */
    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + urlImage.hashCode()
        result = 31 * result + urlAction.hashCode()
        result = 31 * result + java.lang.Long.valueOf(startTime).hashCode()
        result = 31 * result + java.lang.Long.valueOf(endTime).hashCode()
        result = 31 * result + hash.hashCode()
        return result
    }

    /**
     * Gives a form such as NotificationBanner(status=a, urlImage=b, urlAction=c, startTime=1,
     * endTime=2, hash=h), with the fields in declaration order.
     */
    override fun toString(): String {
        val sb = StringBuilder("NotificationBanner(")
        sb.append("status=").append(status).append(", ")
        sb.append("urlImage=").append(urlImage).append(", ")
        sb.append("urlAction=").append(urlAction).append(", ")
        sb.append("startTime=").append(startTime).append(", ")
        sb.append("endTime=").append(endTime).append(", ")
        sb.append("hash=").append(hash).append(")")
        return sb.toString()
    }

}
