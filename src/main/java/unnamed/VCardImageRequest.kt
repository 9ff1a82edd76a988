/*
 * A value pair of an image path and an index that defaults to 0.
 */
package unnamed

 data class VCardImageRequest(
    val path: String,
    val index: Int = 0
) {
}
