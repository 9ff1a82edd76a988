/*
 * Turns backup and restore metadata into BackupThreadInfo rows for the UI, and keeps a lazily
 * built set of starred contact ids in step with contact changes. Each thread is converted through
 * countByType, which folds raw entry-type and media-type counters into message, file and call
 * totals. The mapping methods apply that conversion to every thread and then filter the results.
 * For restores, createValidThreadInfos decides per thread whether to keep it, using the restore's
 * external dictionary and two operator-account matchers. The object subscribes itself to
 * ContactManager on first use, and onFileIdsChanged then adjusts contactIds.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.util.Pair
import com.lanretix.android.cmail.contacts.ContactManager
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.MediaType
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.backup.BackupEstimates
import com.dortatra.wcl.api.backup.RestoreInfo
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

object BackupThreadInfoMapper : FileIdsListener {

    @JvmStatic
    var defaultInstance: ConversationFavoriteComparator? = null

    @JvmField
    val emptyHistoryId: HistoryID = HistoryID(0, 0)

    @JvmField
    val contactIdsLazy: Lazy<HashSet<Long>> = lazy(ContactIdsInitializer.instance)

    @JvmStatic
    val contactIds: HashSet<Long> by contactIdsLazy

    @JvmField
    val sharedMap: HashMap<*, *> = HashMap<Any?, Any?>()

    /**
     * Returns (messages, files, calls). Example: map {1 to 5, 2 to 3, 8 to 1} plus one sticker
     * media type counted 2 gives messages 5, files 3, calls 1 before the sticker step, and
     * messages 7, files 1, calls 1 after it. Several list entries for sticker types are summed.
     */
    @JvmStatic
    fun countByType(
        list: List<Pair<MediaType, Int>>,
        map: Map<Int, Int>
    ): Triple<Int, Int, Int> {
        var stickersCount = 0
        var messagesCount = 0
        var filesCount = 0
        var callsCount = 0
        // Entry types are grouped into messages, files and calls; other types are not counted
        for ((key, value) in map) {
            when (key) {
                1 -> messagesCount += value
                2,
                4 -> filesCount += value
                8,
                64 -> callsCount += value
                2048,
                4096 -> filesCount += value
                16384 -> messagesCount += value
                65536,
                131072,
                262144,
                524288 -> filesCount += value
            }
        }
        for (pair in list) {
            if (MediaTypeUtils.isSticker(pair.first)) {
                stickersCount += pair.second
            }
        }
        // Stickers are counted as files but reported as messages
        if (stickersCount > filesCount) {
            // Moving more stickers than files would make the file total negative, so the mismatch
            // is only reported and all three totals are returned unadjusted.
            UiLog.reportAssertException(RuntimeException("Invalid stickers count! stickersCount=$stickersCount, filesCount=$filesCount, messagesCount=$messagesCount, callsCount=$callsCount"))
        } else {
            filesCount -= stickersCount
            messagesCount += stickersCount
        }
        return Triple(messagesCount, filesCount, callsCount)
    }

    /**
     * A restore that lists no threads falls back to the size of the file behind uri. A restore
     * with threads whose sizes are all zero returns 0 and never reads the file.
     */
    @JvmStatic
    fun estimateRestoreSize(context: Context, info: RestoreInfo, uri: Uri): Long {
        return if (info.threads().size == 0)
            UriHandlers.getFileSize(context, uri)
        else
            info.threads().sumOf { it.expectedTotalSize() }
    }

    @JvmStatic
    fun estimateBackupSize(info: BackupEstimates): Long {
        return info.threads().sumOf { it.expectedSize() }
    }

    /**
     * This total and sumFileCount read already mapped rows, so they include the sticker shift made
     * in countByType.
     */
    @JvmStatic
    fun sumMessageCount(info: List<BackupThreadInfo>): Int {
        return info.sumOf { it.messagesCount }
    }

    @JvmStatic
    fun sumFileCount(info: List<BackupThreadInfo>): Int {
        return info.sumOf { it.filesCount }
    }

    /**
     * Builds a row from backup estimates: the URI comes from someEntryURI, the size from
     * expectedSize, and the timestamp is stored as the decimal string of its time value. The final
     * flag is true here, while toThreadInfoWithUri passes false. The casts only change the static
     * types handed to countByType.
     */
    @JvmStatic
    fun toThreadInfo(threadInfo: BackupEstimates.ThreadInfo): BackupThreadInfo {
        val entriesCounters = threadInfo.entriesCounters()
        val list = threadInfo.mediaTypesCounters()
        val map = entriesCounters as Map<Int, Int>
        val list2 = list as List<Pair<MediaType, Int>>
        val (first, second, third) = countByType(list2, map)
        return BackupThreadInfo(
            threadInfo.isGC(),
            threadInfo.someEntryURI(),
            threadInfo.peers(),
            first,
            second,
            third,
            threadInfo.expectedSize(),
            threadInfo.name(),
            threadInfo.desc(),
            threadInfo.lastEntryTimestamp().time.toString(),
            threadInfo.isBlocked,
            threadInfo.isHistoryHidden,
            true
        )
    }

    /**
     * Restore counterpart of toThreadInfo: the caller supplies the URI (possibly null, or a bot
     * URI), and the size comes from expectedTotalSize.
     */
    @JvmStatic
    fun toThreadInfoWithUri(info: RestoreInfo.ThreadInfo, uri: URI?): BackupThreadInfo {
        val entriesCounters = info.entriesCounters()
        val list = info.mediaTypesCounters()
        val (first, second, third) = countByType(list, entriesCounters)
        return BackupThreadInfo(
            info.isGC(),
            uri,
            info.peers(),
            first,
            second,
            third,
            info.expectedTotalSize(),
            info.name(),
            info.desc(),
            info.lastEntryTimestamp().time.toString(),
            info.isBlocked,
            info.isHistoryHidden,
            false
        )
    }

    @JvmStatic
    fun mapBackupThreads(backup: BackupEstimates): ArrayList<BackupThreadInfo> {
        return mapThreadInfos(backup.threads())
    }

    /**
     * Maps every thread, then keeps only rows whose isValid() is true, in input order; an empty
     * input gives an empty list.
     */
    @JvmStatic
    fun mapThreadInfos(threadInfo: List<BackupEstimates.ThreadInfo>): ArrayList<BackupThreadInfo> {
        val l = ArrayList<BackupThreadInfo>()
        val mappedList = threadInfo.map { toThreadInfo(it) }
        for (item in mappedList.filter { it.isValid() }) {
            l.add(item)
        }
        return l
    }

    /**
     * Keeps restore threads in input order. A thread whose name is a key of externalDict is kept
     * only when its value is "isbot". Any other thread is kept unless it matches the backup's
     * operator regex without also matching the current operator matcher.
     */
    @JvmStatic
    fun createValidThreadInfos(restore: RestoreInfo): List<BackupThreadInfo> {
        var l: List<BackupThreadInfo> = LinkedList()
        val externalDict = restore.externalDict()!!
        // Built only when the backup stores a non-empty operator_account_regex that differs from
        // the app's configured regex and compiles. Otherwise it is null and no thread counts as an
        // old operator account; for example, equal regexes give null, so every thread outside the
        // dictionary is kept.
        val backupOperatorAccountMatcher: SyncMatcher? =
            if (!externalDict.containsKey("operator_account_regex")) {
                UiLog.info(
                    "ThreadInfoMapper",
                    "getBackupOperatorAccountMatcher",
                    "Backup does not contains operator account regex!"
                )
                null
            } else {
                val backupRegex = externalDict["operator_account_regex"]
                if (backupRegex == null) {
                    UiLog.info("ThreadInfoMapper", "getBackupOperatorAccountMatcher", "Invalid backup regex found!")
                    null
                } else {
                    val appRegex: String =
                        RemoteConfig.instance.getString("/application/serviceproviderext/operatoraccount/regex", "")
                    UiLog.debug(
                        "ThreadInfoMapper",
                        "getBackupOperatorAccountMatcher",
                        "backupRegex=$backupRegex,  appRegex=$appRegex"
                    )
                    if (backupRegex.isNotEmpty() && backupRegex != appRegex) {
                        try {
                            // Created on empty input and later reset to each conversation id, so
                            // one compiled pattern serves all threads.
                            SyncMatcher(Pattern.compile(backupRegex).matcher(""))
                        } catch (e: PatternSyntaxException) {
                            LogHelper.error(
                                e.message,
                                "getBackupOperatorAccountRegex: Error building pattern! Exception=",
                                "ThreadInfoMapper",
                                "getBackupOperatorAccountMatcher"
                            )
                            null
                        }
                    } else {
                        null
                    }
                }
            }
        val operatorAccountMatcher = ChatAccountsManager.operatorAccountMatcher
        for (threadInfo2 in restore.threads()) {
            var threadInfo: BackupThreadInfo? = null
            val name = threadInfo2.name()
            if (!externalDict.containsKey(name)) {
                val name2 = threadInfo2.name()
                var isBackupOperatorAccount = false
                // Both regexes are matched against the URI's toString(2) form. When no URI can be
                // made, the raw thread name is used instead and the row gets a null URI.
                val uri = UriUtils.makeURI(name2, false, false)
                var conversationId = name2
                if (uri != null) {
                    conversationId = uri.toString(2)
                } else {
                    LogHelper.debug(
                        name2,
                        "No URI available for conversationId=",
                        "ThreadInfoMapper",
                        "createValidThreadInfo"
                    )
                }
                if (backupOperatorAccountMatcher != null) {
                    // A Matcher carries per-match state, so reset and matches run under a lock on
                    // the wrapper, keeping other users of the same matcher apart.
                    val matches = synchronized(backupOperatorAccountMatcher) {
                        backupOperatorAccountMatcher.matcher.reset(conversationId).matches()
                    }
                    if (matches) {
                        isBackupOperatorAccount = true
                    }
                }
                // Accounts of the backup's operator are kept only if they also match the current operator
                if (isBackupOperatorAccount) {
                    var matches = false
                    // Without a current operator matcher, matches stays false and every backup
                    // operator account is dropped.
                    if (operatorAccountMatcher != null) {
                        matches = synchronized(operatorAccountMatcher) {
                            operatorAccountMatcher.matcher.reset(conversationId).matches()
                        }
                    }
                    if (matches) {
                        threadInfo = toThreadInfoWithUri(threadInfo2, uri)
                    } else {
                        LogHelper.debug(
                            name2,
                            "Ignoring previous operator for conversationId=",
                            "ThreadInfoMapper",
                            "createValidThreadInfo"
                        )
                    }
                } else {
                    threadInfo = toThreadInfoWithUri(threadInfo2, uri)
                }
            } else {
                LogHelper.debug(name, "Name=", "ThreadInfoMapper", "transform")
                val attribute = externalDict[name]
                UiLog.debug(
                    "BackupUtils",
                    "isChatbotConversation",
                    "ConversationId=$name, value=$attribute"
                )
                // A dictionary entry with any other value drops the thread, because threadInfo
                // stays null.
                if ("isbot" == attribute) {
                    UiLog.debug("ThreadInfoMapper", "transform", "Chatbot found!")
                    threadInfo = toThreadInfoWithUri(threadInfo2, UriUtils.createBotUri(name))
                }
            }
            // List plus builds a new list on each append, so l ends up as a plain Kotlin List
            // rather than the LinkedList it started as.
            threadInfo?.let { l = l + it }
        }
        return l
    }

    /**
     * Keeps contactIds equal to the ids of starred contacts. Added ids are included when starred,
     * and updated ids are included or dropped by their current starred state; deleted ids are
     * removed. A contact that ContactManager cannot find counts as not starred.
     */
    override fun onFileIdsChanged(
        contactIdsAdded: Set<Long>,
        contactIdsUpdated: Set<Long>,
        contactIdsDeleted: Set<Long>
    ) {
        for (longValue in contactIdsAdded) {
            val contact: Contact? = ContactManager.getInstance().getContactById(longValue)
            if (contact != null && contact.starred) {
                contactIds.add(longValue)
            }
        }
        for (longValue2 in contactIdsUpdated) {
            val contact2: Contact? = ContactManager.getInstance().getContactById(longValue2)
            if (contact2 != null && contact2.starred) {
                contactIds.add(longValue2)
            } else if (contactIds.contains(longValue2)) {
                contactIds.remove(longValue2)
            }
        }
        val idsToRemove: MutableList<Long> = ArrayList<Long>()
        // Only ids already in the set are collected, so deleting an unstarred contact leaves the
        // set unchanged.
        for (longValue3 in contactIdsDeleted) {
            if (contactIds.contains(longValue3)) {
                idsToRemove.add(longValue3)
            }
        }
        for (longValue4 in idsToRemove) {
            contactIds.remove(longValue4)
        }
    }

    /**
     * Runs once, on first access to the object, so change notifications start only from then on.
     * The first notification also triggers the lazy contactIds scan if it has not run yet.
     */
    init {
        ContactManager.getInstance().subscribeContactChanges(this@BackupThreadInfoMapper)
    }
}
