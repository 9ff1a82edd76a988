/*
 * Keeps an in-memory contact cache: contacts by id, plus two indexes that map phone numbers and
 * names to lists of contact ids. Lookups follow these id lists back into itemsById. Phone lookups
 * are also memoized per key in keyCache. Listeners added before the cache is ready get a task
 * submitted for them. The companion helpers keep the index id lists in step when a contact's id or
 * keys change.
 */
package unnamed

import java.util.Collections
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

abstract class ContactCacheManager {

    /**
     * A synchronized TreeMap, so iteration runs in ascending id order. Ids listed in the indexes
     * may be absent here, and every lookup skips them.
     */
    @JvmField var itemsById: MutableMap<Long, Contact> =
        Collections.synchronizedMap(TreeMap<Long, Contact>(naturalOrder<Long>()))
    @JvmField var contactIndex: java.util.AbstractMap<PhoneNumber, MutableList<Long>> = ConcurrentHashMap()
    @JvmField var nameIndex: java.util.AbstractMap<ContactPoint, MutableList<Long>> = ConcurrentHashMap()

    // Java reads the three indexes as fields (PayloadTaskRunnable) and replaces them through
    // setters (ContactsLoadedTask).
    fun setItemsById(items: MutableMap<Long, Contact>) {
        itemsById = items
    }

    fun setContactIndex(index: java.util.AbstractMap<PhoneNumber, MutableList<Long>>) {
        contactIndex = index
    }

    fun setNameIndex(index: java.util.AbstractMap<ContactPoint, MutableList<Long>>) {
        nameIndex = index
    }

    /**
     * Memo of findAllByKey results per raw key string, written only once the cache is loaded.
     */
    val keyCache = ConcurrentHashMap<String, Set<Contact>>()

    var isLoaded = false
    var isComplete = false
    var isDirty = false
    var version = 0
    var isRefreshing = false

    var hasPending = false
    val listeners = CopyOnWriteArrayList<ContactsCacheListener>()

    /**
     * Copies the phone keys, then the name keys, into one map with fresh id lists, so changes to
     * the result leave the live indexes untouched.
     */
    fun snapshotNameIndex(): HashMap<Any, ArrayList<Long>> {
        val snapshot = HashMap<Any, ArrayList<Long>>(
            contactIndex.size + nameIndex.size
        )
        contactIndex.keys.forEach { key ->
            snapshot[key] = ArrayList(contactIndex[key] ?: return@forEach)
        }
        nameIndex.keys.forEach { key ->
            snapshot[key] = ArrayList(nameIndex[key] ?: return@forEach)
        }
        return snapshot
    }

    fun getItemById(id: Long): Contact? {
        return itemsById[id]
    }

    /**
     * Matches name keys case-insensitively by scanning every key, so cost grows with the index
     * size. Results keep first-seen order and drop duplicates.
     */
    fun findAllByName(name: String?): LinkedHashSet<Contact> {
        val result = LinkedHashSet<Contact>()
        nameIndex.keys.forEach { key ->
            if (key.value.equals(name, ignoreCase = true)) {
                val ids = nameIndex[key] ?: return@forEach
                ids.forEach { id ->
                    val contact = itemsById[id] ?: return@forEach
                    result.add(contact)
                }
            }
        }
        return result
    }

    fun findAllByKey(key: String): LinkedHashSet<Contact> {
        // Both a memo hit and the stored entry are copies, so callers cannot alter the memo.
        keyCache[key]?.let { cached ->
            return LinkedHashSet(cached)
        }
        val result = LinkedHashSet<Contact>()
        // Before loading, an empty set is returned without memoizing it, so the same key is
        // searched again once isLoaded is set.
        if (!isLoaded) return result

        contactIndex.forEach { (phone, contactIds) ->
            if (ContactUtils2.isSamePhoneNumber(phone.value, key)) {
                contactIds.forEach { id ->
                    val contact = itemsById[id]
                    contact?.let { result.add(it) }
                }
            }
        }

        keyCache[key] = LinkedHashSet(result)

        return result
    }

    fun findFirstByName(name: String): Contact? {
        nameIndex.keys.forEach { key ->
            if (key.value.equals(name, ignoreCase = true)) {
                val ids = nameIndex[key] ?: return@forEach
                ids.forEach { id ->
                    itemsById[id]?.let { return it }
                }
            }
        }
        return null
    }

    fun findFirstByKey(key: String): Contact? {
        return findAllByKey(key).firstOrNull()
    }

    /**
     * True when nothing has been loaded yet or loading has completed; only the
     * loaded-but-incomplete state counts as not ready.
     */
    fun isReady(): Boolean {
        return !this.isLoaded || this.isComplete;
    }

    fun addListener(
        listener: ContactsCacheListener?,
        insertAtBeginning: Boolean,
    ) {
        if (listener == null) {
            return
        }

        // A listener already in the list is not added again, but the readiness check below still
        // runs, so a repeated call can submit another task.
        if (!listeners.contains(listener)) {
            if (insertAtBeginning) {
                listeners.add(0, listener)
            } else {
                listeners.add(listener)
            }
        }

        if (isReady()) {
            return
        }

        val task = WmcTask.TaskBuilder("BaseContactsCacheManager" + ".subscribeCacheLoaded")
        task.priority = 1
        task.runnable = TaskRunnable24(listener, 1)
        SettingAction.submitTask(task)
    }

    fun removeListener(listener: ContactsCacheListener?) {
        if (listener == null) {
            return
        }

        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    companion object {

        @JvmStatic
        fun <K> reindexEntries(
            index: java.util.AbstractMap<K, MutableList<Long>>,
            oldId: Long,
            oldKeys: ArrayList<K>,
            newId: Long,
            newKeys: ArrayList<K>,
        ) {
            val idChanged = oldId != newId

            // For each old key also found in newKeys, the key is removed from newKeys and, if the
            // id changed, oldId is replaced by newId. For each dropped key, oldId is removed from
            // its list. Example: index A:[5], B:[3,5], oldId 5, oldKeys [A,B], newId 7, newKeys
            // [B,C] gives A:[], B:[3,7], and newKeys is left as [C], which this method does not
            // index.
            keys@ for (key in oldKeys) {
                if (newKeys.remove(key)) {
                    if (idChanged) {
                        val idList = index[key]
                        if (idList == null) {
                            index[key] = ArrayList<Long>().apply {
                                add(newId)
                            }
                            continue
                        }

                        // Replace the old id in place; append only when it was not listed
                        for (i in 0 until idList.size) {
                            if (idList[i] == oldId) {
                                idList[i] = newId
                                continue@keys
                            }
                        }

                        idList.add(newId)
                    }
                    continue
                }

                index[key]?.let { idList ->
                    idList.remove(oldId)
                }
            }
        }

        /**
         * Appends id to each key's list, creating the list on first use; a key repeated in keys
         * gets the id once per occurrence.
         */
        @JvmStatic
        fun <K> indexEntry(
            index: java.util.AbstractMap<K, MutableList<Long>>,
            id: Long,
            keys: ArrayList<K>,
        ) {
            keys.forEach { key ->
                index[key]?.let { list ->
                    list.add(id)
                } ?: run {
                    index[key] = ArrayList<Long>().apply {
                        add(id)
                    }
                }
            }
        }
    }
}
