/*
 * Holds one provider's package, two generic URIs, action, permission, version and store link.
 */
package unnamed

data class JunkContentProviderInfo<T : Any>(
    val packageName: String,
    val statusUri: T,
    val messagesUri: T,
    val notifyStatusAction: String,
    val permission: String,
    val warningVersion: Int,
    val storeUrl: String
)
