/*
 * Implements the overridden contact manager methods on top of the NAB address book that COMLib
 * holds. Reads go to the NABContactsCacheManager singleton and mostly return copies of its maps
 * and sets. Photo lookups and photo listeners go to ContactPhotoManager, and change subscriptions
 * go to SyncLogger. Writes such as add, update, remove and star are built into NABContact objects
 * and passed to the COMLib nab API, while longer jobs are submitted as WmcTask tasks. This class
 * holds the replacing flag, the onboarding callbacks and contactListeners, and invalidateInstance
 * releases the singletons, listeners and subscriptions in one pass.
 */
package unnamed

import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.EventSubscription
import com.dortatra.wcl.NABContact
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class NabContactManager : SyncStatusDispatcher(), ChatbotsLoadListener {
    /**
     * Onboarding callbacks told when remote contact replacement starts. The field must be assigned
     * before addCallback, removeCallback or invalidateInstance is called, or lateinit access
     * throws.
     */
    lateinit var callbacks: MutableSet<OnboardingPageListener>
    /**
     * Set by startReplacingRemoteContacts; isLoading reads it to report false while the cache is
     * still empty.
     */
    @JvmField var replacing = false
    /**
     * Released together with pictureSubscription and subscription in invalidateInstance.
     */
    @JvmField var changeSubscription: EventSubscription? = null
    // The sync status subscription DeferredTaskRunnable2 registers for this manager.
    @JvmField var subscription: EventSubscription? = null
    @JvmField var pictureSubscription: EventSubscription? = null
    @JvmField var counter = 0
    /**
     * invalidateInstance removes pendingRunnable from handler, so both fields must be assigned
     * before it runs.
     */
    lateinit var handler: Handler
    lateinit var pendingRunnable: DeferredTaskRunnable
    // Told of changes to any contact; the address book events manager hands the changes on.
    val contactListeners = CopyOnWriteArrayList<ContactChangeListener>()

    /**
     * The result is a new HashMap, so changes to it never reach the cache, and later cache changes
     * do not show in it.
     */
    override fun getCachedContactsMap(): HashMap<*, *> {
        return HashMap(NABContactsCacheManager.getInstance()!!.keyCache)
    }

    override fun removeContactsCacheListener(listener: ContactsCacheListener) {
        NABContactsCacheManager.getInstance()!!.removeListener(listener)
    }

    override fun getContactByKey(value: String): Contact? {
        return NABContactsCacheManager.getInstance()!!.findFirstByKey(value)
    }

    /**
     * The listener is removed from both places ContactPhotoManager keeps it here: as a key of the
     * pending request map and from the listener set.
     */
    override fun unregisterPhotoListener(listener: ProgressListener) {
        val photoManager = ContactPhotoManager.getInstance()
        photoManager.pendingListenerRequests.remove(listener)
        photoManager.listeners.remove(listener)
    }

    override fun syncContacts() {
        UiLog.debug("NABContactManagerImpl", "syncContacts", "")
        COMLibApp.comLibInstance().apis().nab().syncContactList()
    }

    override fun addContact(contact: Contact, bitmap: Bitmap?) {
        // The picture travels inside the NABContact. Errors from the nab call go to ErrorLogger,
        // and nothing is returned to the caller.
        val nabContact = NABContactFactory.createContactWithPicture(contact, bitmap)
        COMLibApp.comLibInstance().apis().nab().addContact(ErrorLogger(), nabContact)
    }

    override fun getContactChangeListeners(): CopyOnWriteArrayList<*> {
        return SyncLogger.getInstance()!!.generalListeners
    }

    override fun getContactsMap(): HashMap<*, *> {
        val cache = NABContactsCacheManager.getInstance()!!
        return HashMap(cache.itemsById)
    }

    override fun getValueIndex(): HashMap<*, *> {
        val cache = NABContactsCacheManager.getInstance()!!
        return cache.snapshotNameIndex()
    }

    override fun unsubscribeContactChanges(listener: FileIdsListener) {
        val syncLogger = SyncLogger.getInstance()
        UiLog.debug("NABAddressBookEventsManager", "unsubscribeContactChanges", "listener=" + listener.javaClass.name)
        syncLogger!!.generalListeners.remove(listener)
    }

    override fun getContactByUri(uri: Uri): Contact? {
        // -1 from the mapper means the URI held no contact id, which gives null without a cache
        // lookup.
        val id = ContactsCacheMapper.getContactIdFromRawContactUri(uri)
        return if (id == -1L) null else getContactById(id)
    }

    override fun getContactsCacheListeners(): CopyOnWriteArrayList<*> {
        return NABContactsCacheManager.getInstance()!!.listeners
    }

    override fun updateContact(currentState: Contact, newBitmap: Bitmap?) {
        val nabContact = NABContactFactory.createContactWithPicture(currentState, newBitmap)
        COMLibApp.comLibInstance().apis().nab().updateContact(DebugLogger(), nabContact)
    }

    override fun getPhotoRequests(): ConcurrentHashMap<*, *> {
        return ContactPhotoManager.getInstance().pendingListenerRequests
    }

    override fun getItems(): LinkedHashSet<*> {
        val cache = NABContactsCacheManager.getInstance()!!
        // A new set of the cache's contacts, in the iteration order of itemsById.
        return LinkedHashSet(cache.itemsById.values)
    }

    /**
     * A copy of the contact index keys, so callers may change it freely.
     */
    override fun getContactPoints(): Set<PhoneNumber> = HashSet(NABContactsCacheManager.getInstance()!!.contactIndex.keys)

    override fun getPhotoAsync(pictureId: Long, callback: ProgressCallback?): CachedPhoto? {
        return ContactPhotoManager.getInstance().getThumbnail(pictureId, callback)
    }

    override fun isLoading(): Boolean {
        // For example, while replacing with an empty cache the result is false. Otherwise the
        // result is true only when the cache is loaded but not yet ready.
        if (replacing && getItems().isEmpty()) {
            return false
        }
        return NABContactsCacheManager.getInstance()!!.isLoaded && !NABContactsCacheManager.getInstance()!!.isReady()
    }

    override fun getLookupKey(uri: Uri): String {
        // An empty string stands for a URI that maps to no cached contact.
        return getContactByUri(uri)?.lookupKey ?: ""
    }

    override fun invalidateInstance() {
        UiLog.info("NABContactManagerImpl", "invalidateInstance", "")
        // The queued runnable is cancelled first. Then the cache, sync logger and photo manager
        // are released, the status listeners and callbacks are cleared, and the three
        // subscriptions are dropped.
        handler.removeCallbacks(pendingRunnable)
        NABContactsCacheManager.invalidateInstance()
        SyncLogger.release()
        ContactPhotoManager.invalidateInstance()
        listeners.clear()
        callbacks.clear()
        RxUtils.unsubscribeNab(changeSubscription, pictureSubscription, subscription)
    }

    override fun getContactByName(value: String): Contact? {
        return NABContactsCacheManager.getInstance()!!.findFirstByName(value)
    }

    override fun getContactsByName(value: String): LinkedHashSet<*> {
        return NABContactsCacheManager.getInstance()!!.findAllByName(value)
    }

    override fun getIndexedValues(): MutableSet<ContactPoint> {
        // Only keys that are ContactPoint instances are kept; other key types in the name index
        // are left out.
        return NABContactsCacheManager.getInstance()!!.snapshotNameIndex().keys.filterIsInstance<ContactPoint>().toMutableSet()
    }

    override fun createContactTask(contactId: Long, size: AvatarSize, callback: ProgressCallback?): CachedPhoto? {
        return ContactPhotoManager.getInstance().getPhoto(contactId, size, callback)
    }

    override fun updateContactAccount(update: ContactUpdate, listener: AccountChangeListener) {
    }

    override fun isManagedContact(contact: Contact): Boolean {
        return false
    }

    override fun getPhotoListeners(): MutableSet<ProgressListener> {
        return ContactPhotoManager.getInstance().listeners
    }

    override fun addCallback(callback: OnboardingPageListener?) {
        // Null callbacks and callbacks already in the set are ignored, so each is notified once
        // per event.
        if (callback != null) {
            val callbacks = this.callbacks
            if (!callbacks.contains(callback)) {
                callbacks.add(callback)
            }
        }
    }

    override fun isReplacing(): Boolean {
        return replacing
    }

    override fun setStarred(starred: Boolean, contactId: Long, value: String?, callback: ContactStarredListener) {
        // A contact missing from the cache gets onStarredChanged(!starred, false), which reports
        // the unchanged state and a failure.
        val contact = NABContactsCacheManager.getInstance()!!.getItemById(contactId)
        if (contact == null) {
            callback.onStarredChanged(!starred, false)
            return
        }
        // The cached contact is changed in place. The stored photo path is set on the rebuilt
        // NABContact so the update carries its picture, and success is reported right after the
        // call is submitted, without waiting for its result.
        contact.starred = starred
        val photoManager = ContactPhotoManager.getInstance()
        val id = contact.id
        val filePath = photoManager.photoPaths.get(id)
        val nabContact = NABContactFactory.createContact(contact)
        nabContact.setPicturePath(filePath)
        COMLibApp.comLibInstance().apis().nab().updateContact(ContactChangedHandler2(1), nabContact)
        callback.onStarredChanged(starred, true)
    }

    override fun getStatusListeners(): MutableSet<SyncStatusListener> {
        return listeners
    }

    override fun getSpecificContactSubscriptions(): ConcurrentHashMap<*, *> {
        return SyncLogger.getInstance()!!.specificListeners
    }

    fun onLoaded() {
    }

    override fun addContactsCacheListener(listener: ContactsCacheListener) {
        NABContactsCacheManager.getInstance()!!.addListener(listener, true)
    }

    override fun getVersion(): Int {
        return NABContactsCacheManager.getInstance()!!.version
    }

    override fun getTag(): String {
        return "NABContactManagerImpl"
    }

    override fun isLoaded(): Boolean {
        return NABContactsCacheManager.getInstance()!!.isLoaded
    }

    override fun cachePicturePath(contactId: Long, contact: NABContact) {
        val photoManager = ContactPhotoManager.getInstance()
        val picturePath = contact.getPicturePath()
        // A null or empty path is not stored, so any path already cached for this contact stays.
        if (!TextUtils.isEmpty(picturePath?.path)) {
            photoManager.photoPaths.put(contactId, picturePath)
        }
    }

    override fun subscribeSpecificContactChanges(contactId: Long, listener: ContactChangeListener) {
        SyncLogger.getInstance()!!.subscribeSpecificContactChanges(contactId, listener)
    }

    override fun notifyFavoriteContactChange(availableNumbers: Map<String, MessageInfo>) {
    }

    override fun registerPhotoRequest(contactId: Long, listener: ProgressListener) {
        ContactPhotoManager.getInstance().registerRequest(contactId, listener)
    }

    override fun getRegisteredCallbacks(): MutableSet<OnboardingPageListener> {
        return callbacks
    }

    override fun startReplacingRemoteContacts() {
        // Callbacks hear onRemoteContactsReplacing only when replacing turns on, but the
        // replacement task is submitted on every call.
        if (!replacing) {
            replacing = true
            for (callback in callbacks) {
                callback.onRemoteContactsReplacing()
            }
        }
        val taskBuilder = WmcTask.TaskBuilder("NABContactManagerImpl.replaceRemoteContacts")
        taskBuilder.executorType = 1
        taskBuilder.runnable = MultiTaskRunnable5(this, 4)
        SettingAction.submitTask(taskBuilder)
    }

    override fun getContactsByKey(value: String?): LinkedHashSet<*> {
        // A null key returns a new empty set without touching the cache.
        return NABContactsCacheManager.getInstance()!!.findAllByKey(value ?: return LinkedHashSet<Contact>())
    }

    override fun registerPhotoListener(listener: ProgressListener) {
        ContactPhotoManager.getInstance().listeners.add(listener)
    }

    override fun getContactById(contactId: Long): Contact? {
        return NABContactsCacheManager.getInstance()!!.getItemById(contactId)
    }

    override fun getRawContactId(contactId: Long, value: String?): Long {
        return -1L
    }

    override fun subscribeContactChanges(listener: FileIdsListener) {
        SyncLogger.getInstance()!!.subscribeContactChanges(listener)
    }

    override fun unsubscribeSpecificContactChanges(listener: ContactChangeListener) {
        val syncLogger = SyncLogger.getInstance()!!
        UiLog.debug("NABAddressBookEventsManager", "unsubscribeSpecificContactChanges", "listener=" + listener.javaClass.name)
        syncLogger.specificListeners.remove(listener)
    }

    override fun onStateChanged(state: ControlManagerImpl.ControlState) {
        UiLog.debug("NABContactManagerImpl", "onStateChanged", "State=$state")
        // State changes are ignored until COMLib is initialized. After that, each change queues
        // one task.
        if (!(ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
            return
        }
        val taskBuilder = WmcTask.TaskBuilder("NABContactManagerImpl.onStateChanged")
        taskBuilder.priority = 1
        taskBuilder.executorType = 1
        taskBuilder.runnable = TaskRunnable18(this, 5)
        SettingAction.submitTask(taskBuilder)
    }

    override fun removeContact(contact: Contact): Boolean {
        // The contact id is narrowed to Int for the nab API. True is returned without waiting for
        // the outcome.
        COMLibApp.comLibInstance().apis().nab().removeContact(StringUtils2(0), contact.id.toInt())
        return true
    }

    override fun resolveContact(contact: ContactUpdate, callback: ContactLoadedCallback) {
        val taskBuilder = WmcTask.TaskBuilder("NABContactManagerImpl.resolveContact")
        // The task keeps the builder's default priority and executor, and hands the contact and
        // callback to PayloadTaskRunnable.
        taskBuilder.runnable = PayloadTaskRunnable(0, contact, callback)
        SettingAction.submitTask(taskBuilder)
    }

    override fun addContactListener(listener: ContactChangeListener) {
        // addIfAbsent keeps each listener registered once, even if it is added again.
        contactListeners.addIfAbsent(listener)
    }

    override fun removeContactListener(listener: ContactChangeListener) {
        contactListeners.remove(listener)
    }

    /**
     * The address book's contact list changed as a whole (NAB contact list event): every contact
     * listener shows its contacts again.
     */
    fun notifyContactsChanged() {
        for (listener in contactListeners) {
            listener.onRefresh()
        }
    }

    override fun flushPending() {
        NABContactsCacheManager.getInstance()!!.flushPending()
    }

    override fun registerContactsCacheListener(listener: ContactsCacheListener) {
        // This differs from addContactsCacheListener only in passing false as addListener's second
        // argument.
        NABContactsCacheManager.getInstance()!!.addListener(listener, false)
    }

    override fun getNumber(uri: Uri): String {
        return ContactsCacheMapper.getNumberFromDataUri(uri) ?: ""
    }

    override fun removeCallback(callback: OnboardingPageListener?) {
        // Null callbacks and callbacks not in the set are ignored.
        if (callback != null) {
            val callbacks = this.callbacks
            if (callbacks.contains(callback)) {
                callbacks.remove(callback)
            }
        }
    }
}
