/*
 * Tracks per-chat mutes and one group-chat-wide mute mode. Per-chat mutes are held in memory as
 * activeMutes and persisted in the CHAT_MUTE table. The group mode is kept in three preferences:
 * mode id, start time and duration. Construction loads the configured mute modes, keeps the
 * still-muted rows with an exact alarm at each one's end, deletes expired rows, and then
 * reconciles the group mode. For a group chat URI, lookups check the group mode first, turning it
 * off if its end has passed, then scan activeMutes under its lock by clean URI; an expired record
 * found there starts an unmute task. Mute, unmute and state-change notifications run as tasks
 * submitted through SettingAction.
 */
package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as dbQuery
import com.lanretix.android.cmail.chats.mute.ChatMuteAlarmReceiver
import com.lanretix.android.cmail.chats.mute.objects.ChatMute
import com.lanretix.android.cmail.chats.mute.objects.MuteValue
import com.lanretix.android.cmail.db.WmcDatabase
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.URI
import java.util.concurrent.CopyOnWriteArrayList

class ChatMuteManager : ChatMuteAlarmCallback {
    // Java reads these both as fields (ChatRunnable, DispatchTask5) and through getters
    // (ChatMuteRemover, ChatStateNotifier).
    @JvmField val activeMutes = ArrayList<ChatMute>()
    /**
     * Listeners for mute-state changes; the copy-on-write list lets them be iterated while others
     * subscribe or unsubscribe, and subscribe skips null and duplicate entries.
     */
    @JvmField val subscribers = CopyOnWriteArrayList<ChatMuteStateListener?>()

    /**
     * Returns the live list, not a copy; the lookups in this class read it only inside
     * synchronized(activeMutes).
     */
    fun getActiveMutes(): ArrayList<ChatMute> = activeMutes

    fun getSubscribers(): CopyOnWriteArrayList<ChatMuteStateListener?> = subscribers

    /**
     * Cached mute modes, null until loaded; getMuteModes fills it lazily, while findMuteMode reads
     * it directly and treats null as an empty list.
     */
    private var muteModes: List<MuteValue>? = null
    init {
        // Loaded first so that findMuteMode, used by the onCancel call at the end of construction,
        // can resolve the stored group mode id.
        muteModes = getMuteModes()

        // Loads every stored chat mute straight from the CHAT_MUTE table
        val chatMuteDao = WmcDatabase.getInstance().chatMuteDao
        val query = RoomSQLiteQuery.acquire("SELECT * FROM CHAT_MUTE", 0)
        val database = chatMuteDao.database
        database.assertNotSuspendingTransaction()
        val cursor = dbQuery(database, query, false, null)
        // The finally block closes the cursor and releases the query even when a column lookup
        // throws because a column is missing.
        val allChatMutes = try {
            val uriCleanIndex = getColumnIndexOrThrow(cursor, "uriClean")
            val uriCompleteIndex = getColumnIndexOrThrow(cursor, "uriComplete")
            val isGroupChatIndex = getColumnIndexOrThrow(cursor, "isGroupChat")
            val timestampIndex = getColumnIndexOrThrow(cursor, "timestamp")
            val muteDurationIndex = getColumnIndexOrThrow(cursor, "muteDuration")
            val isForeverIndex = getColumnIndexOrThrow(cursor, "isForever")
            val uniqueIdentifierIndex = getColumnIndexOrThrow(cursor, "uniqueIdentifier")
            val loadedMutes = ArrayList<ChatMute>(cursor.count)
            while (cursor.moveToNext()) {
                val chatMute = ChatMute()
                chatMute.uriClean = cursor.getString(uriCleanIndex)
                chatMute.uriComplete = cursor.getString(uriCompleteIndex)
                // Boolean columns are stored as integers; any nonzero value reads as true.
                chatMute.isGroupChat = cursor.getInt(isGroupChatIndex) != 0
                chatMute.timestamp = cursor.getLong(timestampIndex)
                chatMute.muteDuration = cursor.getLong(muteDurationIndex)
                chatMute.isForever = cursor.getInt(isForeverIndex) != 0
                chatMute.uniqueIdentifier = cursor.getString(uniqueIdentifierIndex)
                loadedMutes.add(chatMute)
            }
            loadedMutes
        } finally {
            cursor.close()
            query.release()
        }

        val mutesToClean = ArrayList<ChatMute>()

        for (currentMute in allChatMutes) {
            // Still-muted rows stay in memory with an alarm at their end time: a row with
            // timestamp 1000 and muteDuration 5000 gets an alarm at 6000.
            if (currentMute.isMuted) {
                activeMutes.add(currentMute)
                scheduleChatMuteStateAlarm(currentMute.muteDuration + currentMute.timestamp, currentMute.uriClean)
            } else {
                // Expired rows get any leftover alarm for their clean URI cancelled and are queued
                // for deletion.
                unscheduleChatMuteStateAlarm(currentMute.uriClean)
                mutesToClean.add(currentMute)
            }
        }

        if (mutesToClean.isNotEmpty()) {
            val cleanupDao = WmcDatabase.getInstance().chatMuteDao
            val cleanupDatabase = cleanupDao.database
            cleanupDatabase.assertNotSuspendingTransaction()
            // All expired rows are deleted in one transaction; if handleMultiple throws,
            // endTransaction runs without setTransactionSuccessful and the deletion is rolled
            // back.
            cleanupDatabase.beginTransaction()
            try {
                cleanupDao.deletionAdapter.handleMultiple(mutesToClean)
                cleanupDatabase.setTransactionSuccessful()
            } finally {
                cleanupDatabase.endTransaction()
            }
        }

        // Reconciles the stored group-chat mute with the clock, either rescheduling its alarm or
        // turning it off.
        onCancel()
    }

    /**
     * Alarm callback: passes the event string, together with this manager and the value 4, to a
     * BackgroundTaskRunnable submitted as the updateChatMuteState task.
     */
    override fun onResult(event: String?) {
        val task = WmcTask.TaskBuilder("ChatMuteManager.updateChatMuteState")
        task.runnable = BackgroundTaskRunnable(4, this, event)
        SettingAction.submitTask(task)
    }

    /**
     * Only a temporary group mode has an end time: end = start + duration, so start 10_000 and
     * duration 3_600_000 give 3_610_000. An end still in the future re-registers the group alarm
     * with request code 0. An end that has passed switches the mode to Off, which clears the
     * stored times, cancels the alarm and posts a notification task.
     */
    override fun onCancel() {
        UiLog.debug("ChatMuteManager", "updateGroupChatsMuteState", "")

        val muteMode = findMuteMode(PreferencesManager.getInstance(false).getString("group_chat_mute_mode", ""))
        if (muteMode.isOff || muteMode.isIndefinitely) return

        // A missing start or duration reads as -1, giving an end of -2, which is in the past and
        // turns the mode off.
        val startTime = PreferencesManager.getInstance(false).getLong("group_chat_mute_start_time", -1)
        val durationMillis = PreferencesManager.getInstance(false).getLong("group_chat_mute_duration_time", -1)
        val endTimestamp = startTime + durationMillis

        if (endTimestamp > System.currentTimeMillis()) {
            scheduleGroupChatMuteStateAlarm(endTimestamp)
        } else {
            setGroupChatMuteMode(MuteValue.createOff())
        }
    }

    /**
     * True for any stored mode other than Off, including an expired temporary one, so the lookups
     * below run onCancel first and check again.
     */
    val isGroupChatMuted: Boolean
        get() = !findMuteMode(PreferencesManager.getInstance(false).getString("group_chat_mute_mode", "")).isOff

    /**
     * getMuteModes never returns null, so this is an emptiness check that also triggers the lazy
     * load.
     */
    val hasMuteModes: Boolean
        get() {
            val modes = getMuteModes()
            return !ListUtils2.isNullOrEmpty(modes)
        }

    /**
     * For a group chat URI under a group mute that survives onCancel, returns the stored start
     * plus duration; otherwise it falls through to the URI's own record. Returns -1 for a null URI
     * or no matching record. An expired record also returns -1, after starting an unmute task with
     * cache invalidation.
     */
    fun getChatMuteFinishTimestamp(uri: URI?): Long {
        if (uri != null && GroupChatUtils.isGroupChatURI(uri) && isGroupChatMuted) {
            onCancel()
            if (isGroupChatMuted) {
                return PreferencesManager.getInstance(false).getLong("group_chat_mute_start_time", -1) + PreferencesManager.getInstance(false).getLong("group_chat_mute_duration_time", -1)
            } else {
                UiLog.warn("ChatMuteManager", "getChatMuteFinishTimestamp", "inconsistent state - alarm event was not trigger by android")
            }
        }

        if (uri == null) return -1

        // This form is what gets compared against each record's uriClean.
        val formatted = uri.toString(1)

        synchronized(activeMutes) {
            for (chatMute in activeMutes) {
                if (TextUtils.equals(chatMute.uriClean, formatted)) {
                    return if (chatMute.isMuted) {
                        chatMute.muteDuration + chatMute.timestamp
                    } else {
                        UiLog.warn("ChatMuteManager", "getChatMuteFinishTimestamp", "inconsistent state - Chat mute alarm event was not trigger by android")
                        unmute(uri, true)
                        -1
                    }
                }
            }
            return -1
        }
    }

    /**
     * Same lookup order as getChatMuteFinishTimestamp, but the group mode is consulted only when
     * shouldApplyGroupMute is true. A matching live record resolves through findMuteMode, so an
     * unknown mode id yields Off even while the chat is muted.
     */
    fun getChatMuteValue(uri: URI?, shouldApplyGroupMute: Boolean): MuteValue {
        if (shouldApplyGroupMute && uri != null && GroupChatUtils.isGroupChatURI(uri) && isGroupChatMuted) {
            onCancel()
            if (isGroupChatMuted) {
                return findMuteMode(PreferencesManager.getInstance(false).getString("group_chat_mute_mode", ""))
            } else {
                UiLog.warn("ChatMuteManager", "getChatMuteValue", "inconsistent state - alarm event was not trigger by android")
            }
        }

        if (uri == null) return MuteValue.createOff()

        val formatted = uri.toString(1)

        synchronized(activeMutes) {
            for (chatMute in activeMutes) {
                if (TextUtils.equals(chatMute.uriClean, formatted)) {
                    return if (chatMute.isMuted) {
                        findMuteMode(chatMute.uniqueIdentifier)
                    } else {
                        UiLog.warn("ChatMuteManager", "getChatMuteValue", "inconsistent state - Chat mute alarm event was not trigger by android")
                        unmute(uri, true)
                        MuteValue.createOff()
                    }
                }
            }
        }
        return MuteValue.createOff()
    }

    /**
     * Reads the stored group mode without calling onCancel, so an expired temporary mode is still
     * returned until it is reconciled.
     */
    val groupChatMuteValue: MuteValue
        get() = findMuteMode(PreferencesManager.getInstance(false).getString("group_chat_mute_mode", ""))

    /**
     * Linear search by uniqueIdentifier over the cached list only, without triggering a load; the
     * first match wins, and no match or an unloaded cache yields a new Off value.
     */
    fun findMuteMode(uniqueId: String): MuteValue {
        val modes = this.muteModes ?: emptyList()
        for (mode in modes) {
            if (uniqueId == mode.uniqueIdentifier) {
                return mode
            }
        }

        return MuteValue.createOff()
    }

    /** Chat muting is offered when the configuration gives mute modes to choose from. */
    fun isEnabled(): Boolean = getMuteModes().isNotEmpty()

    /**
     * Loads from MuteSettingsParser once and caches the result; if the field is still null
     * afterwards, an empty list is returned and the next call tries again.
     */
    fun getMuteModes(): List<MuteValue> {
        if (muteModes == null) {
            muteModes = MuteSettingsParser.loadMuteValues()
        }

        return muteModes ?: ArrayList()
    }

    /**
     * Builds a snapshot from every in-memory record, whatever its isMuted state, skipping records
     * whose uriComplete does not parse into a valid URI.
     */
    val mutedUris: ArrayList<URI?>
        get() {
            val result = ArrayList<URI?>()
            synchronized(activeMutes) {
                for (chatMute in activeMutes) {
                    toUri(chatMute)?.let { result.add(it) }
                }
            }
            return result
        }

    /**
     * A null uri throws NullPointerException. Group mute wins for group chat URIs; otherwise the
     * first record with a matching clean URI decides, and an expired one returns false after
     * starting an unmute task.
     */
    fun isChatMuted(uri: URI?): Boolean {
        if (GroupChatUtils.isGroupChatURI(uri!!) && isGroupChatMuted) {
            onCancel()
            if (isGroupChatMuted) {
                return true
            } else {
                UiLog.warn("ChatMuteManager", "isChatMuted", "inconsistent state - alarm event was not trigger by android")
            }
        }

        val formatted = uri!!.toString(1)

        synchronized(activeMutes) {
            for (chatMute in activeMutes) {
                if (TextUtils.equals(chatMute.uriClean, formatted)) {
                    if (chatMute.isMuted) return true
                    UiLog.warn("ChatMuteManager", "isChatMuted", "inconsistent state - Chat mute alarm event was not trigger by android")
                    unmute(uri, true)
                    break
                }
            }
        }
        return false
    }

    /**
     * Runs asynchronously at priority 10 through a ChatRunnable built from this manager, the
     * record, the value 1 and the URI.
     */
    fun mute(uri: URI, chatMute: ChatMute) {
        val task = WmcTask.TaskBuilder("ChatMuteManager.mute")
        task.priority = 10
        task.runnable = ChatRunnable(this, chatMute, 1, uri)
        SettingAction.submitTask(task)
    }
    
    /**
     * Posts a ChatStateNotifier task built from this manager, the URI, the new state and the value
     * 0.
     */
    fun notifyChatStateChanged(uri: URI?, isMuted: Boolean) {
        val task = WmcTask.TaskBuilder("ChatMuteManager.notifyChatStateChanged")
        task.runnable = ChatStateNotifier(this, uri, isMuted, 0)
        SettingAction.submitTask(task)
    }

    fun notifyGroupChatsStateChanged() {
        val task = WmcTask.TaskBuilder("ChatMuteManager.notifyGroupChatsStateChanged")
        task.runnable = ActionRunnable(this, 9)
        SettingAction.submitTask(task)
    }

    /**
     * Stores the mode id, then the start and duration. For a temporary mode with now = 1_000 and
     * computeDuration giving 60_000, the stored values are 1_000 and 60_000 and the alarm is set
     * for 61_000. Off stores -1 for both and cancels the alarm; an indefinite mode keeps the
     * current time and computed duration but also cancels the alarm. A notification task is posted
     * in every case.
     */
    fun setGroupChatMuteMode(mode: MuteValue) {
        PreferencesManager.getInstance(false).putString("group_chat_mute_mode", mode.uniqueIdentifier)
        val startTime = System.currentTimeMillis()
        var duration = mode.computeDuration(startTime)

        val actualStartTime = if (mode.isOff) -1L else startTime
        if (mode.isOff) duration = -1

        PreferencesManager.getInstance(false).putLong("group_chat_mute_start_time", actualStartTime)
        PreferencesManager.getInstance(false).putLong("group_chat_mute_duration_time", duration)

        if (mode.isOff || mode.isIndefinitely) {
            unscheduleGroupChatMuteStateAlarm()
        } else {
            scheduleGroupChatMuteStateAlarm(actualStartTime + duration)
        }
        notifyGroupChatsStateChanged()
    }

    /**
     * Restores a temporary mode with a caller-given start and duration and schedules its alarm at
     * their sum; Off or indefinite modes are only reported to CrashReporter, and nothing is
     * stored.
     */
    fun setGroupChatMute(mode: MuteValue, startTime: Long, durationMillis: Long) {
        if (!mode.isOff && !mode.isIndefinitely) {
            PreferencesManager.getInstance(false).putString("group_chat_mute_mode", mode.uniqueIdentifier)
            PreferencesManager.getInstance(false).putLong("group_chat_mute_start_time", startTime)
            PreferencesManager.getInstance(false).putLong("group_chat_mute_duration_time", durationMillis)
            scheduleGroupChatMuteStateAlarm(startTime + durationMillis)
            notifyGroupChatsStateChanged()
        } else {
            CrashReporter.report("This method only sets temporary GC Mute Modes")
        }
    }

    fun subscribeChatMuteStateChanged(callback: ChatMuteStateListener?) {
        UiLog.debug("ChatMuteManager", "subscribeChatMuteStateChanged", "")
        if (callback != null && !subscribers.contains(callback)) {
            subscribers.add(callback)
        }
    }

    /**
     * Removal runs asynchronously at priority 10 in a ChatMuteRemover, which receives this
     * manager, the URI and the cache flag.
     */
    fun unmute(uri: URI, shouldInvalidateCache: Boolean) {
        val task = WmcTask.TaskBuilder("ChatMuteManager.unmute")
        task.priority = 10
        task.runnable = ChatMuteRemover(this, uri, shouldInvalidateCache)
        SettingAction.submitTask(task)
    }

    /**
     * Null or unknown listeners are ignored.
     */
    fun unsubscribeChatMuteStateChanged(callback: ChatMuteStateListener?) {
        UiLog.debug("ChatMuteManager", "unsubscribeChatMuteStateChanged", "")
        if (callback != null && subscribers.contains(callback)) {
            subscribers.remove(callback)
        }
    }

    companion object {
        /**
         * Each chat gets its own PendingIntent through the request code cleanUri.hashCode(), since
         * PendingIntent matching ignores extras; unscheduleChatMuteStateAlarm rebuilds the same
         * intent and code so its cancel finds this alarm.
         */
        @JvmStatic
        fun scheduleChatMuteStateAlarm(alarmTimeInMillis: Long, cleanUri: String) {
            UiLog.info("ChatMuteManager", "scheduleChatMuteStateAlarm", "Scheduling alarm for chat uri=$cleanUri")
            val alarmIntent = Intent(COMLibApp.getContext(), ChatMuteAlarmReceiver::class.java)
            alarmIntent.putExtra("uri_clean_format", cleanUri)
            val pendingIntentFlags = FragmentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false)
            val pendingIntent = PendingIntent.getBroadcast(COMLibApp.getContext(), cleanUri.hashCode(), alarmIntent, pendingIntentFlags)
            PlatformUtils.setExactAlarm(COMLibApp.getContext(), alarmTimeInMillis, pendingIntent)
        }

        /**
         * The group alarm uses request code 0 and carries no URI extra;
         * unscheduleGroupChatMuteStateAlarm cancels it by rebuilding the same PendingIntent.
         */
        @JvmStatic
        fun scheduleGroupChatMuteStateAlarm(alarmTimeInMillis: Long) {
            UiLog.info("ChatMuteManager", "scheduleGroupChatMuteStateAlarm", "Scheduling next group chat mute alarm")
            val alarmIntent = Intent(COMLibApp.getContext(), ChatMuteAlarmReceiver::class.java)
            val pendingIntentFlags = FragmentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false)
            val pendingIntent = PendingIntent.getBroadcast(COMLibApp.getContext(), 0, alarmIntent, pendingIntentFlags)
            PlatformUtils.setExactAlarm(COMLibApp.getContext(), alarmTimeInMillis, pendingIntent)
        }

        @JvmStatic
        fun unscheduleChatMuteStateAlarm(cleanUri: String) {
            UiLog.info("ChatMuteManager", "unscheduleChatMuteStateAlarm", "uri=$cleanUri")
            val alarmIntent = Intent(COMLibApp.getContext(), ChatMuteAlarmReceiver::class.java)
            alarmIntent.putExtra("uri_clean_format", cleanUri)
            val pendingIntentFlags = FragmentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false)
            val pendingIntent = PendingIntent.getBroadcast(COMLibApp.getContext(), cleanUri.hashCode(), alarmIntent, pendingIntentFlags)
            (COMLibApp.getContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(pendingIntent)
        }

        private fun unscheduleGroupChatMuteStateAlarm() {
            UiLog.info("ChatMuteManager", "unscheduleGroupChatMuteStateAlarm", "")
            val alarmIntent = Intent(COMLibApp.getContext(), ChatMuteAlarmReceiver::class.java)
            val pendingIntentFlags = FragmentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false)
            val pendingIntent = PendingIntent.getBroadcast(COMLibApp.getContext(), 0, alarmIntent, pendingIntentFlags)
            (COMLibApp.getContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(pendingIntent)
        }

        /**
         * Parses the stored uriComplete; an invalid result is reported through UiLog and yields
         * null, which mutedUris drops.
         */
        @JvmStatic
        fun toUri(chatMute: ChatMute): URI? {
            val uri = PhoneNumberHelperHolder.getUriHelper().parse(chatMute.uriComplete)
            if (!uri.isValid) {
                UiLog.reportAssertException(RuntimeException("Failed getting URI from " + chatMute.uriComplete))
                return null
            }
            return uri.build()
        }
    }
}
