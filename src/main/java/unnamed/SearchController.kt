/*
 * Runs history searches one at a time: while a request is active, new ones queue in
 * pendingRequests under the lock. Starting a request makes it current, passes its text to the FTS
 * filter and clears the paging state when the text changed. Work then runs on a task submitted to
 * a strand named by TAG. The nullable collections, offset and firstPage hold the paging state for
 * the current query text.
 */
package unnamed

import android.text.TextUtils
import androidx.annotation.IntRange
import com.dortatra.wcl.HistoryFTSFilter
import com.dortatra.wcl.HistoryFilter
import java.util.ArrayDeque

class SearchController(
    val historyFilter: HistoryFilter,
    val ftsFilter: HistoryFTSFilter,
    val limit: Int
) {

    /**
     * Guards pendingRequests and the check-then-set of currentSearch in search, so two callers
     * cannot both start a request.
     */
    val lock = Any()
    val pendingRequests = ArrayDeque<SearchRequest>()

    var currentSearch: SearchRequest? = null
        /**
         * The JVM name avoids a clash with the setCurrentSearch(SearchRequest) method, which has
         * the same JVM signature as the default setter.
         */
        @JvmName("setCurrentSearchRequest") set

    var lastQuery: String? = null
    @JvmField
    var offset = 0

    var results: ArrayList<Any?>? = null
    var pendingItems: ArrayList<Any?>? = null

    @JvmField
    var seenIds: HashSet<Any?>? = null

    @JvmField
    var matchIndex: HashMap<Any?, Any?>? = null
    @JvmField
    var highlights: ArrayList<Any?>? = null

    @JvmField
    var resultCache: HashMap<Any?, Any?>? = null
    @JvmField
    var firstPage = true

    fun clearPendingRequests() = synchronized(lock) {
        UiLog.debug(
            TAG,
            "clearPendingRequests",
            "size=${pendingRequests.size}"
        )

        pendingRequests.clear()
    }

    fun setCurrentSearch(searchRequest: SearchRequest) {
        UiLog.debug(
            TAG,
            "setCurrentSearch",
            "New active searchRequest=$searchRequest"
        )

        currentSearch = searchRequest

        ftsFilter.setTextSearch(searchRequest.searchString)

        // TextUtils.equals treats two nulls as equal. Repeating "abc" keeps offset and results so
        // later pages continue, while "abc" then "abd" resets offset to 0 and firstPage to true.
        if (!TextUtils.equals(currentSearch?.searchString, lastQuery)) {

            lastQuery = currentSearch?.searchString

            results = null
            seenIds = null
            resultCache = null
            pendingItems = null
            matchIndex = null
            highlights = null
            offset = 0
            firstPage = true
        }
    }

    fun search(
        searchString: String,
        sequenceNumber: Int,
        @IntRange(from = 0) startPosition: Int,
        @IntRange(from = 1) limit: Int,
        clearPendingRequests: Boolean,
        filterUnknownSenders: Boolean?,
        callback: HistoryLoadCallback
    ) {

        val searchRequest = SearchRequest(
            startPosition,
            limit,
            sequenceNumber,
            searchString,
            filterUnknownSenders,
            callback
        )

        synchronized(lock) {

            if (currentSearch != null) {

                UiLog.debug(
                    TAG,
                    "search",
                    "Adding request to pending list. " +
                            "searchRequest=$searchRequest | clearPendingRequests=$clearPendingRequests | " +
                            "mSearchRequests=${pendingRequests.size}"
                )

                // Passing true drops older queued requests, so only the newest one waits.
                if (clearPendingRequests) {
                    pendingRequests.clear()
                }

                pendingRequests.add(searchRequest)
                return
            }

            // The current request is set while the lock is held, so callers arriving later queue
            // instead of starting their own.
            setCurrentSearch(searchRequest)
            processCurrentRequestAsync()
        }
    }

    /**
     * Returns right after submitting, so the search result arrives later through the request's
     * callback.
     */
    fun processCurrentRequestAsync() {
        val task = WmcTask.TaskBuilder(TAG + '.' + "processCurrentRequestAsync")
        task.strand = Strand.StrandFactory.getOrCreate(TAG)
        // the task body handles the current request on the controller's strand
        task.runnable = UiTaskRunnable3(this, 5)
        SettingAction.submitTask(task)
    }

    companion object {
        private const val TAG = "SearchController"
    }
}
