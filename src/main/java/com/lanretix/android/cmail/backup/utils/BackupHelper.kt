/*
 * Keeps process-wide lists of thread info in memory under a request key, so one component can
 * store a list and another can fetch it by that key. The maps are synchronized wrappers, so each
 * single get, put or remove is atomic. Entries stay until cleared, and storing under a used key
 * overwrites the earlier list.
 */
package com.lanretix.android.cmail.backup.utils

import com.dortatra.wcl.api.backup.BackupEstimates
import java.util.Collections
import androidx.annotation.Keep
import unnamed.LogHelper
import unnamed.ThreadInfo
import unnamed.UiLog

@Keep
object BackupHelper {
    private val threadInfoListCache =
        Collections.synchronizedMap(HashMap<String, List<ThreadInfo>>())

    private val estimatesCache =
        Collections.synchronizedMap(HashMap<String, BackupEstimates>())

    fun getThreadInfoList(requestKey: String): List<ThreadInfo> {
        // A missing key is logged as an error and yields a fresh empty list rather than null.
        // Callers cannot tell a missing key from an empty list stored under it.
        val threadInfoList = threadInfoListCache[requestKey]
        return if (null == threadInfoList) {
            UiLog.error("BackupHelper", "getThreadInfoList", "Invalid requestKey=$requestKey! cache=${threadInfoListCache.size}")
            ArrayList()
        } else {
            LogHelper.debug(requestKey, "threads=${threadInfoList.size}, cache=${threadInfoListCache.size}, requestKey=", "BackupHelper", "getThreadInfoList")
            threadInfoList
        }
    }

    fun setThreadInfoList(requestKey: String, threads: List<ThreadInfo>) {
        LogHelper.debug(requestKey, "threads=${threads.size}, cache=${threadInfoListCache.size}, requestKey=", "BackupHelper", "setThreadInfoList")
        threadInfoListCache[requestKey] = threads
    }

    /**
     * Returns the removed list, or null if the key was absent. After this call, getThreadInfoList
     * for the key returns an empty list.
     */
    fun clearThreadInfoList(requestKey: String): List<ThreadInfo>? =
        threadInfoListCache.remove(requestKey).also {
            // When nothing was removed, the logged thread count is 0.
            LogHelper.debug(requestKey, "threads=${it?.size ?: 0}, cache=${threadInfoListCache.size}, requestKey=", "BackupHelper", "clearThreadInfoList")
        }
}
