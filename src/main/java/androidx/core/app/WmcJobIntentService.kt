/*
 * Treats a SecurityException raised while taking the next queued work item as having no work,
 * logging a warning and returning null.
 */
package androidx.core.app

import unnamed.UiLog

private const val TAG = "WmcJobIntentService"

abstract class WmcJobIntentService : JobIntentService() {
    internal override fun dequeueWork(): GenericWorkItem? {
        try {
            return super.dequeueWork()
        } catch (e: SecurityException) {
            UiLog.warn(TAG, "dequeueWork", "Security error while removing work from queue")
        }

        return null
    }
}
