/*
 * Value type for a group's uri, convClean, subject and taggedUris, compared field by field.
 */
package unnamed

data class PushGroupInfo(
    val uri: String,
    val convClean: String,
    val subject: String,
    val taggedUris: List<String>,
)
