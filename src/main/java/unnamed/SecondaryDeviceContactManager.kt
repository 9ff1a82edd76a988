/*
 * Serves as a contact source that reads the address book through three singletons:
 * NabContactsCache for contacts and lookups, NabAddressBookEventsManager for change listeners, and
 * NabPictureManager for pictures and picture listeners. Edit and import calls only report that
 * they are unsupported, and several queries return fixed empty or sentinel results.
 * invalidateInstance resets all three singletons together with this object's state listeners and
 * event subscription. When the control state changes, onStateChanged queues follow-up work as a
 * task, but only once the communication library is initialized.
 */
package unnamed

import android.graphics.Bitmap
import android.net.Uri
import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.EventSubscription
import com.dortatra.wcl.NABContact
import com.dortatra.wcl.sdk.filestore.FileStorePath
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class SecondaryDeviceContactManager : SyncStatusDispatcher(), NabContactsCache.ContactSource, ChatbotsLoadListener {
    /**
     * Only read here, when invalidateInstance passes it to RxUtils.unsubscribeNab; it may still be
     * null at that point.
     */
    @JvmField
    var eventSubscription: EventSubscription? = null

    override fun getContactsMap(): HashMap<*, *> {
        return NabContactsCache.getInstance().getContactsMap()
    }

    override fun unsubscribeContactsCache(listener: ContactsCacheListener?) {
        NabContactsCache.getInstance().unsubscribe(listener)
    }

    override fun findContactByKey(key: String): Contact? {
        return NabContactsCache.getInstance().findContactByKey(key)
    }

    override fun removePictureListener(listener: ProgressListener?) {
        val pictureManager = NabPictureManager.getInstance()
        // A listener can be in both the pending map, where it is the key, and the active set, so
        // it is removed from each.
        pictureManager.pendingListeners.remove(listener)
        pictureManager.listeners.remove(listener)
    }

    override fun startSyncMyContacts() {
        UiLog.debug(LOG_TAG, "syncContacts", "")
        // Only asks the communication library to sync; this method does not touch the cache.
        COMLibApp.comLibInstance().apis().nab().syncContactList()
    }

    override fun setContactPicture(contact: Contact?, bitmap: Bitmap?) {
        // Pictures cannot be changed through this source; the call only reports the operation as
        // unsupported.
        SettingsChangeCallbacks.reportUnsupported("Edit operations are not available")
    }

    override fun getContactChangesListeners(): CopyOnWriteArrayList<*> {
        return NabAddressBookEventsManager.getInstance().contactChangesListeners
    }

    override fun getContactsByIdCopy(): HashMap<*, *> {
        val cache = NabContactsCache.getInstance()
        // This is a shallow copy. Callers can iterate or change the returned map without affecting
        // the cache's map, but the Contact objects are shared.
        return HashMap(cache.contactsById)
    }

    override fun getContactsByKeyCopy(): HashMap<*, *> {
        val cache = NabContactsCache.getInstance()
        // Same shallow copy as getContactsByIdCopy, keyed by contact key instead of id.
        return HashMap(cache.contactsByKey)
    }

    override fun unsubscribeContactChanges(listener: ContactChangesListener) {
        val eventsManager = NabAddressBookEventsManager.getInstance()
        // Logged under the events manager's tag, and the listener is removed straight from its
        // list without calling a manager method.
        UiLog.debug(
            "NABAddressBookEventsManager", "unsubscribeContactChanges",
            "listener=" + listener.javaClass.name
        )
        eventsManager.contactChangesListeners.remove(listener)
    }

    override fun getContactByUri(uri: Uri?): Contact? {
        val contactId = ContactsCacheMapper.getContactId(uri)
        // A -1 id means no contact and returns null without a cache lookup.
        return if (contactId == -1L) null else getContactById(contactId)
    }

    override fun getContactsList(): CopyOnWriteArrayList<*> {
        return NabContactsCache.getInstance().contactsList
    }

    override fun updateContactPicture(contact: Contact?, bitmap: Bitmap?) {
        SettingsChangeCallbacks.reportUnsupported("Edit operations are not available")
    }

    override fun getPendingPictureListeners(): ConcurrentHashMap<*, *> {
        return NabPictureManager.getInstance().pendingListeners
    }

    override fun getContacts(): LinkedHashSet<*> {
        val cache = NabContactsCache.getInstance()
        // Built from the values of contactsById, so the set follows that map's iteration order,
        // and duplicate contact objects collapse into one entry.
        return LinkedHashSet(cache.contactsById.values)
    }

    override fun requestPicture(contactId: Long, callback: PictureCallback?): PictureTask? {
        return NabPictureManager.getInstance().requestPicture(contactId, callback)
    }

    override fun isLoading(): Boolean {
        // True until the cache reports that it has loaded.
        return !NabContactsCache.getInstance().isLoaded()
    }

    override fun getContactKeyFromUri(uri: Uri?): String? {
        return ContactsCacheMapper.getKey(uri)
    }

    override fun invalidateInstance() {
        // The three singletons are invalidated first, then the state listeners are cleared and the
        // event subscription is released.
        UiLog.info(LOG_TAG, "invalidateInstance", "")
        NabContactsCache.invalidateInstance()
        NabAddressBookEventsManager.invalidateInstance()
        NabPictureManager.invalidateInstance()
        stateListeners.clear()
        RxUtils.unsubscribeNab(eventSubscription)
    }

    override fun findContactByNumber(number: String): Contact? {
        return NabContactsCache.getInstance().findContactByNumber(number)
    }

    override fun findContactsByNumber(number: String): LinkedHashSet<*> {
        return NabContactsCache.getInstance().findContactsByNumber(number)
    }

    override fun getContactKeys(): Set<ContactKey> {
        // Returns the cache's own key set, not a copy as getContactsByKeyCopy does.
        return NabContactsCache.getInstance().contactsByKey.keys
    }

    override fun requestScaledPicture(contactId: Long, size: AvatarSize?, listener: PictureLoadListener?): PictureTask? {
        return NabPictureManager.getInstance().requestScaledPicture(contactId, size, listener)
    }

    /**
     * Does nothing, and the listener is never called.
     */
    override fun queryContact(query: ContactQuery, listener: ContactQueryListener) {
    }

    override fun isEditable(contact: Contact?): Boolean {
        // No contact is editable, which matches the edit operations reporting unsupported.
        return false
    }

    override fun getPictureListeners(): Set<ProgressListener> {
        return NabPictureManager.getInstance().listeners
    }

    override fun addImportListener(listener: ImportListener?) {
        SettingsChangeCallbacks.reportUnsupported("Import operations are not available")
    }

    override fun importContacts(): Boolean {
        // Besides reporting unsupported, returns false so callers see that no import took place.
        SettingsChangeCallbacks.reportUnsupported("Import operations are not available")
        return false
    }

    override fun editContact(flag: Boolean, contactId: Long, value: String?, callback: EditCallback?) {
        SettingsChangeCallbacks.reportUnsupported("Edit operations are not available")
    }

    override fun getStateListeners(): Set<ContactsStateListener> {
        // Returns the inherited set itself; invalidateInstance clears that same set.
        return stateListeners
    }

    override fun getSpecificContactChangesListeners(): ConcurrentHashMap<*, *> {
        return NabAddressBookEventsManager.getInstance().specificContactChangesListeners
    }

    /**
     * Does nothing; reloading goes through reloadContacts instead.
     */
    override fun refresh() {
    }

    override fun subscribeContactsCache(listener: ContactsCacheListener) {
        // Differs from subscribeContactsCacheQuietly only in passing true as the second argument.
        NabContactsCache.getInstance().subscribe(listener, true)
    }

    override fun getContactsCount(): Int {
        return NabContactsCache.getInstance().contactsCount
    }

    override fun getTag(): String {
        return LOG_TAG
    }

    override fun isInitialized(): Boolean {
        // Reflects the cache's initialized flag, which is separate from the loaded flag behind
        // isLoading.
        return NabContactsCache.getInstance().initialized
    }

    override fun onNabContactLoaded(contactId: Long, contact: NABContact) {
        val pictureManager = NabPictureManager.getInstance()
        val picturePath: FileStorePath? = contact.picturePath
        // A path is stored only when it is non-empty, and put replaces any earlier path for the
        // same id.
        if (!FileStoreUtils.isNullOrEmpty(picturePath)) {
            pictureManager.picturePaths.put(contactId, picturePath)
        }
    }

    override fun subscribeSpecificContactChanges(contactId: Long, listener: SpecificContactChangesListener?) {
        NabAddressBookEventsManager.getInstance().subscribeSpecificContactChanges(contactId, listener)
    }

    /**
     * Does nothing; contacts come only from the cache.
     */
    override fun updateContacts(contacts: Map<String, ContactInfo>) {
    }

    override fun fetchPicture(contactId: Long, listener: ProgressListener?) {
        NabPictureManager.getInstance().fetchPicture(contactId, listener)
    }

    override fun getImportListeners(): Set<ImportListener>? {
        // Returns null rather than an empty set, so callers must check for null.
        return null
    }

    override fun cancelImport() {
        SettingsChangeCallbacks.reportUnsupported("Import operations are not available")
    }

    override fun findContactsByName(name: String?): LinkedHashSet<*> {
        return NabContactsCache.getInstance().findContactsByName(name)
    }

    override fun addPictureListener(listener: ProgressListener) {
        NabPictureManager.getInstance().listeners.add(listener)
    }

    override fun getContactById(contactId: Long): Contact? {
        return NabContactsCache.getInstance().getContactById(contactId)
    }

    override fun findRawContactId(contactId: Long, key: String?): Long {
        // Always -1, whatever the id and key.
        return -1L
    }

    override fun subscribeContactChanges(listener: ContactChangesListener?) {
        NabAddressBookEventsManager.getInstance().subscribeContactChanges(listener)
    }

    override fun unsubscribeSpecificContactChanges(listener: SpecificContactChangesListener) {
        val eventsManager = NabAddressBookEventsManager.getInstance()
        UiLog.debug(
            "NABAddressBookEventsManager", "unsubscribeSpecificContactChanges",
            "listener=" + listener.javaClass.name
        )
        // Removes the listener from the specific-contact map directly; since remove on a map takes
        // a key, it has an effect only if the listener is a key there.
        eventsManager.specificContactChangesListeners.remove(listener)
    }

    override fun onStateChanged(state: ControlManagerImpl.ControlState) {
        UiLog.debug(LOG_TAG, "onStateChanged", "State=$state")
        // Returns early while the communication library is not initialized, so state changes
        // before that schedule nothing.
        if (!(ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
            return
        }
        // Run the follow-up work as a scheduled task
        val builder = WmcTask.TaskBuilder("$LOG_TAG.onStateChanged")
        builder.priority = 1
        builder.type = 1
        val runnable = ContactManagerRunnable(this, 0)
        builder.runnable = runnable
        // The follow-up work is ContactManagerRunnable kind 0 wrapped in a task with priority 1
        // and type 1, handed to ExecutorProvider instead of running on the calling thread.
        ExecutorProvider.execute(WmcTask(builder))
    }

    override fun deleteContact(contact: Contact?): Boolean {
        SettingsChangeCallbacks.reportUnsupported("Edit operations are not available")
        // Besides reporting unsupported, returns false so callers see that nothing was deleted.
        return false
    }

    override fun reloadContacts() {
        NabContactsCache.getInstance().reload()
    }

    override fun subscribeContactsCacheQuietly(listener: ContactsCacheListener?) {
        // Same subscription as subscribeContactsCache but passes false as the second argument.
        NabContactsCache.getInstance().subscribe(listener, false)
    }

    override fun getNumberFromUri(uri: Uri?): String? {
        return ContactsCacheMapper.getNumber(uri)
    }

    override fun removeImportListener(listener: ImportListener?) {
        SettingsChangeCallbacks.reportUnsupported("Import operations are not available")
    }

    companion object {
        /**
         * Used both as the log tag and as the value returned by getTag.
         */
        private const val LOG_TAG: String =
            "AndroidWithNabSecondaryDeviceContactManagerImpl"
	}
}
