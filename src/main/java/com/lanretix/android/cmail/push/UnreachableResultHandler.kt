package com.lanretix.android.cmail.push

/**
 * Reports the sync result: remote unreachable when no value is received, otherwise the regular
 * result.
 *
 * @property owner Sync whose result callback is notified.
 */
class UnreachableResultHandler(val owner: PushSync) : (Int?) -> Unit {
    /**
     * A null id means no value arrived, which is reported as REMOTE_UNREACHABLE; any non-null id,
     * whatever its value, gets the regular result.
     */
    override fun invoke(failedSyncId: Int?) {
        if (failedSyncId == null) {
            owner.resultCallback.onResult(
                PushSync.SyncResult(
                    pushId = null,
                    errorType = PushSync.ErrorType.REMOTE_UNREACHABLE
                )
            ).also { return }
        }
        // Reached only for a non-null id; the value itself is not passed on, since the result is
        // built with a null pushId.
        owner.resultCallback.onResult(
            PushSync.resultFor(
                pushId = null
            )
        ).also { return }
    }
}
