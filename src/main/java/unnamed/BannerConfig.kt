/*
 * Holds banner image and action URLs plus start and end times, dot-joinable.
 */
package unnamed

data class BannerConfig(val urlImage: String, val urlAction: String, val startTime: Long, val endTime: Long) {

    fun toJoinedString(): String {
        return listOf(urlImage, urlAction, startTime.toString(), endTime.toString())
            .joinToString(".")
    }
}
