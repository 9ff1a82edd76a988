/*
 * Queues background loads of a contact's thumbnail and profile photo, and tells listeners directly
 * when no task is queued for them. loadContactPhoto reads thumbnailsCache, thumbnailMissingIds,
 * profilePhotosCache and profilePhotoMissingIds, submits tasks through SettingAction at priority
 * 1, and decides at the end whether to notify. requestContactPhoto adds the caller's callback to a
 * matching thumbnail task that BackgroundThreadExecutor already holds, or else queues a new one at
 * priority 6 through ExecutorProvider. Every task goes to the one contactPhotoStrand, and the
 * companion creates a single shared instance on first use.
 */
package unnamed

class AndroidContactPhotoManager : BaseContactPhotoManager() {

    /**
     * Starts loading thumbnail for AndroidContact with id contactId.
     *
     * @param contactId Identifier of the contact for which the thumbnail, if available,
     * will be loaded
     */
    fun loadContactPhoto(contactId: Long) {
        // Early exit: an id that is neither marked missing nor cached gets an immediate
        // notification and no task.
        if (!thumbnailMissingIds.contains(contactId)) {
            if (thumbnailsCache[contactId] == null) {
                notifyListeners(contactId)
                return
            }
        }
        val thumbnailEntry = thumbnailsCache[contactId] as CachedPhoto?
        val strand = contactPhotoStrand
        // Stays true unless a photo task is queued after a thumbnail task was also queued. For
        // example, when both caches hold entries, both tasks are submitted and no one is notified
        // here, but a cached photo with no cached thumbnail still notifies.
        var notify = true
        val notifyWithoutThumbnail: Boolean
        if (thumbnailEntry != null) {
            val ids = ListUtils2.setOf(contactId)
            val runnable = ContactThumbnailsRunnable(this, null, ids)
            val task = WmcTask.TaskBuilder("AndroidContactThumbnailsTask")
            task.runnable = runnable
            task.setStrand(strand)
            task.priority = 1
            SettingAction.submitTask(task)
            notifyWithoutThumbnail = false
        } else {
            // Once the id leaves thumbnailMissingIds, a later call that still finds no cache entry
            // takes the early exit above.
            thumbnailMissingIds.remove(contactId)
            notifyWithoutThumbnail = true
        }
        val photoEntry = profilePhotosCache[contactId] as CachedPhoto?
        if (photoEntry != null) {
            val avatars = ListUtils2.setOf(AvatarSize(photoEntry.bitmap.width))
            val map = HashMap<Long, Set<AvatarSize>>()
            map[contactId] = avatars
            val runnable = AndroidContactPhotoLoadTask(this, null, map)
            val task = WmcTask.TaskBuilder("AndroidContactPhotoTask")
            task.runnable = runnable
            task.setStrand(strand)
            task.priority = 1
            task.duplicatedPolicy = 2
            SettingAction.submitTask(task)
            notify = notifyWithoutThumbnail
        } else {
            // Same bookkeeping as the thumbnail branch: with no cached photo, the id leaves
            // profilePhotoMissingIds and notify keeps its value of true.
            profilePhotoMissingIds.remove(contactId)
        }
        if (notify) {
            notifyListeners(contactId)
        }
    }

    /**
     * Starts loading the image for AndroidContact contactId if available.
     *
     * @param contactId Identifier of the contact for which the image, if available,
     * will be loaded
     * @param callback  Callback to be notified when the request is processed
     */
    fun requestContactPhoto(contactId: Long, callback: ProgressCallback?) {
        val ids = ListUtils2.setOf(contactId)
        val request = ChatIdNotifier(contactId, callback)
        val loadThumbnailTask = ContactThumbnailsRunnable(this, request, ids)
        ExecutorProvider.executor()
        // The new runnable serves as the template, so any queued task equal to it under
        // FieldEqualsPredicate counts as the same request.
        val matcher = FieldEqualsPredicate(loadThumbnailTask)
        val taskreturn = BackgroundThreadExecutor.findTaskInAll(matcher)
        if (taskreturn != null) {
            UiLog.debug(
                "AndroidContactPhotoManager",
                "startLoadingThumbnailTask",
                "getThumbnail. Task already exists. Reusing the existing request"
            )
            val task = taskreturn.runnable as ContactThumbnailsTask
            // On the reuse path the callback joins the existing task's listeners, so one load
            // serves both requests and nothing new is queued.
            task.listeners.add(request)
            return
        }
        val task = WmcTask.TaskBuilder("AndroidContactThumbnailsTask").apply {
            runnable = loadThumbnailTask
            priority = 6
            setStrand(contactPhotoStrand)
        }
        ExecutorProvider.execute(WmcTask(task))
    }

    companion object {

        @JvmField
        @Volatile
        var instance: AndroidContactPhotoManager? = null

        /**
         * Every task this class submits uses this strand, so all photo and thumbnail work goes to
         * the one strand named "ContactPhoto".
         */
        @JvmField
        val contactPhotoStrand: Strand = Strand.StrandFactory.getOrCreate("ContactPhoto")

        /**
         * Gets the only instance of this class.
         *
         * @return The instance of this class.
         */
        @JvmStatic
        fun getInstance(): AndroidContactPhotoManager {
            // Double-checked locking: because the field is volatile, the unlocked check sees an
            // instance published by another thread, and the second check inside the lock stops two
            // racing callers from each building one.
            if (instance == null) {
                synchronized(AndroidContactPhotoManager::class.java) {
                    if (instance == null) {
                        instance = AndroidContactPhotoManager()
                    }
                }
            }
            return instance as AndroidContactPhotoManager
        }
    }
}
