/*
 * Keeps an in-memory contact cache keyed by id, plus phone-number and email reverse indexes, all
 * rebuilt from ContactsCacheMapper. loadContacts uses isComplete as an in-progress flag: a request
 * made during a load only sets isDirty, and a request without READ_CONTACTS marks the cache loaded
 * with no data. Otherwise it submits a background task. doLoadContacts swaps in the new data and
 * bumps version. It then notifies listeners unless isRefreshing invalidated the load, and reloads
 * once more if isDirty was set in the meantime. A single shared instance comes from getInstance.
 */
package unnamed

import android.Manifest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class AndroidContactsCacheManager : ContactCacheManager() {

    init {
        loadContacts()
    }

    fun doLoadContacts() {
        val start = System.currentTimeMillis()

        // The "show_all_contacts" preference, true by default, is passed to the mapper as the
        // filter flag.
        val isFriendsFilterEnabled = PreferencesManager.getInstance(true).getBoolean("show_all_contacts", true)
        val map = ContactsCacheMapper.getAllContactsWithRetry(isFriendsFilterEnabled, false)
        // Rebuilds on the first load even with a null map, which gives an empty cache. After that,
        // a null map keeps the previous data and version.
        if (!isLoaded || map != null) {
            itemsById = ConcurrentHashMap(map?: emptyMap())
            val phoneIndex = contactIndex
            val emailIndex = nameIndex
            val phoneIndexMap = ConcurrentHashMap<PhoneNumber, CopyOnWriteArrayList<Long>>()
            val emailIndexMap = ConcurrentHashMap<Email, CopyOnWriteArrayList<Long>>()

            for ((id, contact) in map?: emptyMap()) {
                // Populate phones index
                if (contact.phoneNumbers.size > 0) {
                    for (phone in contact.phoneNumbers) {
                        phoneIndexMap.getOrPut(phone) { CopyOnWriteArrayList() }.add(id)
                    }
                }

                // Populate emails index
                if (contact.emailCount > 0) {
                    for (email in contact.emails) {
                        emailIndexMap.getOrPut(email) { CopyOnWriteArrayList() }.add(id)
                    }
                }
            }

            // The indexes are built in local maps and then copied into contactIndex and nameIndex.
            // The existing map objects stay the same, so references to them remain valid.
            phoneIndex.clear()
            phoneIndex.putAll(phoneIndexMap)
            emailIndex.clear()
            emailIndex.putAll(emailIndexMap)
            keyCache.clear()
            this.version++

            UiLog.info(TAG, "doLoadContacts", "Cache loaded. contacts=${map?.size ?: 0}; version=${version}; Time spent: ${System.currentTimeMillis() - start} ms")
        }
        // Clearing isComplete here lets the next loadContacts submit a new task.
        this.isComplete = false
        this.isLoaded = true

        if (isRefreshing) {
            UiLog.debug(TAG, "doLoadContacts", "This reload was invalidated. Listeners won't be notified.")
            this.isRefreshing = false
            this.isDirty = true
        } else {
            for (listener in listeners) {
                listener?.onCacheLoaded()
            }
        }

        // The reload runs synchronously on the same thread. isDirty is cleared first, so it
        // repeats only if something sets the flag again.
        if (isDirty) {
            UiLog.debug(TAG, "doLoadContacts", "A cache reload is needed")
            this.isDirty = false
            doLoadContacts()
        }
    }

    fun loadContacts() {
        UiLog.debug(TAG, "loadContacts", "Loading contact data to cache. mCacheIsReloading=${this.isComplete}")

        // A load is already pending, so isDirty is set and doLoadContacts reloads once more when
        // it finishes.
        if (this.isComplete) {
            this.isDirty = true
            return
        }

        // Without the permission, the cache is reported as loaded and its current contents are
        // kept.
        if (!PermissionUtils.areAllPermissionsGranted(Manifest.permission.READ_CONTACTS)) {
            this.isComplete = false
            this.isLoaded = true
            return
        }

        this.isComplete = true
        val name = "$TAG.loadContacts"
        val builder = WmcTask.TaskBuilder(name)
        builder.duplicatedPolicy = 1
        builder.priority = 6
        builder.runnable = RunnableAction(this, 0)
        SettingAction.submitTask(builder)
    }

    companion object {
        private const val TAG = "AndroidContactsCacheManager"

        @JvmField
        @Volatile
        var instance: AndroidContactsCacheManager? = null

        @JvmStatic
        fun getInstance(): AndroidContactsCacheManager {
            // Double-checked locking on the class. The @Volatile field makes a published instance
            // visible to other threads.
            if (instance == null) {
                synchronized(AndroidContactsCacheManager::class.java) {
                    if (instance == null) {
                        UiLog.trace(TAG, "getInstance", "Creating a new instance")
                        instance = AndroidContactsCacheManager()
                    }
                }
            }
            return instance!!
        }
    }
}
