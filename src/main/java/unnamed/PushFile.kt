/*
 * Holds a pushed file's info and its thumbnail's info; either may be null.
 */
package unnamed

data class PushFile(
    val info: PushFileInfo?,
    val thumbnailInfo: PushFileInfo?
)
