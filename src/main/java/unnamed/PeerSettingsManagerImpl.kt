/*
 * Keeps per-conversation peer settings in memory, grouped by ConversationId, and mirrors every put
 * and remove to the database through tasks on one named strand. Construction starts a background
 * load of all rows. Callers that go through waitForLoad block on loadLock until that load sets
 * loaded and calls notifyAll. Put methods find or create a setting, set one typed value and queue
 * a saveOrUpdate. Remove methods take settings out of their lists and queue a deleteList.
 */
package unnamed

import android.text.TextUtils
import com.lanretix.android.cmail.db.WmcDatabase
import com.lanretix.android.cmail.peers.objects.PeerSettings
import com.dortatra.wcl.ConversationId
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class PeerSettingsManagerImpl : PeerSettingsStore {
    /**
     * Copy-on-write lists let readers iterate without locking. Lookups that must stay atomic with
     * an insert or removal also synchronize on this map.
     */
    val settingsByConversation = ConcurrentHashMap<ConversationId, CopyOnWriteArrayList<PeerSettings>>()
    val loadLock = Object()
    /**
     * Volatile so the fast check in waitForLoad sees the value written by the loader thread
     * without taking loadLock.
     */
    @Volatile
    var loaded: Boolean = false

    init {
        // The load runs as a task, so construction does not block. loaded is set under loadLock so
        // a waiter cannot check it and then miss the notify.
        execute("PeerSettingsManagerImpl", Runnable {
            loadPeerSettings()
            // release the callers blocked in waitForLoad
            synchronized(loadLock) {
                loaded = true
                loadLock.notifyAll()
            }
        })
    }

    /**
     * Fills the map from every stored row and queues deletion of rows that carry no value. Rows
     * are appended with getOrPut and add, so a second call would add each row again to the
     * existing lists.
     */
    fun loadPeerSettings() {
        val startTime = System.currentTimeMillis()
        UiLog.debug(TAG, "loadPeerSettings", "start")

        val loadedList = WmcDatabase.getInstance().peerSettingsDao.getAllPeerSettings()

        val illegalSettingsList = ArrayList<PeerSettings>()

        for (setting in loadedList) {
            // A row is kept only if at least one of its seven typed values is non-null. For
            // example, a setting whose only value was set to null by a put call is dropped and
            // deleted on the next load.
            val hasValue = setting.bytesValue != null
                    || setting.booleanValue != null
                    || setting.doubleValue != null
                    || setting.floatValue != null
                    || setting.integerValue != null
                    || setting.longValue != null
                    || setting.stringValue != null

            if (!hasValue) {
                illegalSettingsList.add(setting)
                continue
            }

            // Rows with the same uriClean build equal ConversationId keys and so share one list.
            val conversationId = ConversationId(setting.uriClean)
            settingsByConversation.getOrPut(conversationId) {
                CopyOnWriteArrayList()
            }.add(setting)
        }

        // list fully loaded
        UiLog.debug(TAG, "loadPeerSettings", "finish. readSize=${loadedList.size} | toRemove=${illegalSettingsList.size} | time=${System.currentTimeMillis() - startTime}ms")

        // remove illegal settings
        execute("$TAG.loadPeerSettings", Runnable { deleteSettingFromDao(illegalSettingsList) })
    }

    /**
     * Returns the existing setting for the key, or creates, registers and returns a new one.
     * Lookup and insert run under the map's monitor, so two callers with the same key get the same
     * object. A new setting lives only in memory until the caller queues its save.
     */
    private fun getOrNewSettings(conversationId: ConversationId, key: String): PeerSettings {
        waitForLoad()

        return synchronized(settingsByConversation) {
            var settingsList = settingsByConversation[conversationId]
            var setting: PeerSettings? = null

            if (settingsList == null) {
                settingsList = CopyOnWriteArrayList()
                settingsByConversation[conversationId] = settingsList
            } else {
                setting = findSetting(key, settingsList)
            }

            if (setting == null) {
                setting = PeerSettings()
                setting.uriClean = conversationId.id
                setting.settingKey = key
                settingsList.add(setting)
            }

            setting
        }
    }

    /**
     * Reads without the map's monitor. Returns null when the conversation has no list or no
     * setting with that key.
     */
    private fun findSettings(conversationId: ConversationId, settingKey: String): PeerSettings? {
        waitForLoad()

        val settingsList = settingsByConversation[conversationId]
        return settingsList?.let { findSetting(settingKey, it) }
    }

    /**
     * Does not call waitForLoad, so before the load finishes it can return false for a setting
     * that is stored.
     */
    override fun hasSetting(conversationId: ConversationId, settingKey: String): Boolean {
        return settingsByConversation[conversationId]?.let { findSetting(settingKey, it) } != null
    }

    override fun putString(conversationId: ConversationId, key: String, value: String?) {
        // The shared in-memory object changes at once, while the save runs later on the strand and
        // writes whatever state the object holds by then.
        getOrNewSettings(conversationId, key).let { setting ->
            setting.stringValue = value
            execute("$TAG.putString", Runnable { WmcDatabase.getInstance().peerSettingsDao.saveOrUpdate(setting) })
        }
    }

    override fun getString(conversationId: ConversationId, key: String): String? {
        return findSettings(conversationId, key)?.stringValue
    }

    override fun putInteger(conversationId: ConversationId, key: String, value: Int?) {
        getOrNewSettings(conversationId, key).let { setting ->
            setting.integerValue = value
            execute("$TAG.putInteger", Runnable { WmcDatabase.getInstance().peerSettingsDao.saveOrUpdate(setting) })
        }
    }

    /**
     * Falls back to defaultValue both when no setting exists and when the setting has no integer
     * value. For example, a setting that holds only a string gives defaultValue.
     */
    override fun getInteger(conversationId: ConversationId, key: String, defaultValue: Int?): Int? {
        return findSettings(conversationId, key)?.let { setting ->
            setting.integerValue ?: defaultValue
        } ?: defaultValue
    }

    override fun putBoolean(conversationId: ConversationId, key: String, value: Boolean?) {
        getOrNewSettings(conversationId, key).let { setting ->
            setting.booleanValue = value
            execute("$TAG.putBoolean", Runnable { WmcDatabase.getInstance().peerSettingsDao.saveOrUpdate(setting) })
        }
    }

    /**
     * Same fallback as getInteger: a missing setting and a null booleanValue both give
     * defaultValue.
     */
    override fun getBoolean(conversationId: ConversationId, key: String, defaultValue: Boolean?): Boolean? {
        return findSettings(conversationId, key)?.let { setting ->
            setting.booleanValue ?: defaultValue
        } ?: defaultValue
    }

    override fun removePeerSettingsByUriAndKey(conversationId: ConversationId, settingKey: String) {
        UiLog.debug(TAG, "removePeerSettingsByUriAndKey", "settingKey=$settingKey")

        // Waits for the load so the setting is in memory before it is looked up.
        waitForLoad()
        // A conversation with no list has nothing to remove, so the method returns without any
        // database work.
        val settingsList = settingsByConversation[conversationId] ?: return
        val setting = findSetting(settingKey, settingsList)

        if (setting != null) {
            // remove from memory
            settingsList.remove(setting)
            // remove from database
            deleteSettingFromDao(listOf(setting))
        }
    }

    /**
     * Besides returning the conversations that have a custom ringtone setting and pass the filter,
     * it removes those settings from memory and queues their deletion.
     */
    override fun getPeerUrisWithCustomRingtone(conversationFilter: ConversationFilter): ArrayList<ConversationId> {
        waitForLoad()
        val conversationIds = ArrayList<ConversationId>()
        val settingsToDelete = ArrayList<PeerSettings>()

        synchronized(settingsByConversation) {
            // Holding the map's monitor stops getOrNewSettings from creating settings while the
            // scan runs.
            val peersIterator = settingsByConversation.keys.iterator()
            while (peersIterator.hasNext()) {
                val peerId = peersIterator.next()
                val settingsList = settingsByConversation[peerId] ?: continue
                // Only the first setting with this key in each list is taken. The filter is
                // checked only for conversations that have the key.
                val setting = findSetting("preference_uri_custom_alert_ringtone", settingsList) ?: continue
                if (conversationFilter.accepts(peerId)) {
                    conversationIds.add(peerId)
                    settingsToDelete.add(setting)
                    settingsList.remove(setting)
                }
            }
        }

        if (settingsToDelete.isEmpty()) {
            UiLog.debug(TAG, "removeSettingByPeer", "No peer settings found matching key=preference_uri_custom_alert_ringtone")
            return conversationIds
        } else {
            // remove from database
            deleteSettingFromDao(settingsToDelete)
            return conversationIds
        }
    }

    /**
     * The copy is a snapshot of the keys. It still includes conversations whose lists are empty,
     * because removals never drop a key from the map.
     */
    override fun getSavedConversations(): List<ConversationId> {
        waitForLoad()
        return ArrayList(settingsByConversation.keys)
    }

    override fun removePeerSettingsByKey(settingKey: String) {
        UiLog.debug(TAG, "removePeerSettingsByKey", "settingKey=$settingKey")

        waitForLoad()

        val settingsList = ArrayList<PeerSettings>()

        synchronized(settingsByConversation) {
            val peersIterator = settingsByConversation.keys.iterator()
            while (peersIterator.hasNext()) {
                val peerId = peersIterator.next()
                val settings = settingsByConversation[peerId] ?: continue
                // Takes at most one setting per conversation: the first one whose key matches.
                val setting = findSetting(settingKey, settings) ?: continue
                settingsList.add(setting)
                settings.remove(setting)
            }
        }

        if (settingsList.isEmpty()) {
            UiLog.debug(TAG, "removePeerSettingsByKey", "No peer settings found matching key=$settingKey")
        } else {
            // remove from database
            deleteSettingFromDao(settingsList)
        }
    }

    /**
     * Returns at once after the load. Otherwise it checks loaded again under loadLock before
     * waiting, so a notify sent between the two checks is not missed. An interrupt ends the wait
     * early and is only logged, so the caller goes on without the load having finished.
     */
    private fun waitForLoad() {
        if (loaded) {
            return
        }

        UiLog.debug(TAG, "waitForLoad", "start waiting")

        synchronized(loadLock) {
            if (!loaded) {
                try {
                    loadLock.wait()
                } catch (e: InterruptedException) {
                    UiLog.error(TAG, "waitForLoad", "error: $e")
                }
            }
        }

        UiLog.debug(TAG, "waitForLoad", "waiting ended")
    }

    companion object {
        private const val TAG = "PeerSettingsManagerImpl"

        /**
         * Returns the first setting in list order whose settingKey equals the key.
         */
        private fun findSetting(key: String, settingsList: List<PeerSettings>): PeerSettings? {
            return settingsList.firstOrNull {
                TextUtils.equals(it.settingKey, key)
            }
        }

        private fun deleteSettingFromDao(list: List<PeerSettings>) {
            // remove from database
            execute("$TAG.deleteSettingFromDao", Runnable { WmcDatabase.getInstance().peerSettingsDao.deleteList(list) })
        }

        // runs the work on this manager's strand
        private fun execute(taskName: String, runnable: Runnable) {
            // Every task of this class goes to the strand fetched by TAG, at priority 1.
            val builder = WmcTask.TaskBuilder(taskName)
            builder.strand = Strand.StrandFactory.getOrCreate(TAG)
            builder.priority = 1
            builder.runnable = runnable
            SettingAction.submitTask(builder)
        }
    }
}
