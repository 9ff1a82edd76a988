/*
 * Immutable data holder for a pushed file's size, validity, URL, file name and content type.
 */
package unnamed

data class PushFileInfo(val size: Long,
                        val validity: Long,
                        val url: String,
                        val filename: String,
                        val contentType: String)
