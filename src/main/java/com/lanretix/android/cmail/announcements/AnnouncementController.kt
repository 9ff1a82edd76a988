/*
 * Queues announcements from several providers and shows one at a time by posting show and clear
 * tasks to a UI handler. Every add or removal goes through showNext, which picks the queue's first
 * element by SortComparator under one lock. The shown item stays queued until it is removed, or
 * until a different head displaces it if it has a timeout. Lifecycle callbacks start, pause and
 * finally stop the providers, and saveState and restoreState carry the queue across recreation.
 */
package com.lanretix.android.cmail.announcements

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.lanretix.android.cmail.themes.ThemesManager
import unnamed.AnnouncementConsumer
import unnamed.AnnouncementProvider
import unnamed.ClearCurrentTask
import unnamed.UiLog
import unnamed.NoOpAnnouncementConsumer
import unnamed.ShowAnnouncementTask
import unnamed.SortComparator
import unnamed.ThemeChangeListener

/**
 * This controller takes care of queuing and showing [AnnouncementParams].
 */
class AnnouncementController @JvmOverloads constructor(
        consumer: AnnouncementConsumer,
        lifecycleOwner: LifecycleOwner?,
        vararg varargProviders: AnnouncementProvider,
        private val uiHandler: Handler = Handler(Looper.getMainLooper())
) : DefaultLifecycleObserver, ThemeChangeListener {

    /**
     * Written under the lock but read without it in removeByFlags, so it must be
     * volatile for those reads to see the latest value.
     */
    @Volatile
    private var current: AnnouncementParams? = null

    /**
     * A var so that onDestroy can swap in a no-op consumer, and later calls then go to that
     * consumer.
     */
    private var consumer: AnnouncementConsumer = consumer

    private var lifecycleOwner: LifecycleOwner? = lifecycleOwner

    /**
     * Guards queue and the writes to current; showNext takes it again from addToQueue, removeAll
     * and removeByFlags, which works because JVM monitors are reentrant.
     */
    private val lock = Any()

    private val providers = ArrayList<AnnouncementProvider>()

    /**
     * Sorted set: first() is the item the comparator ranks first, and an item the comparator finds
     * equal to one already queued is not added a second time.
     */
    private val queue = sortedSetOf(SortComparator())

    private var lifecycle: Lifecycle? = null

    init {
        lifecycle = lifecycleOwner?.let {
            lifecycle?.removeObserver(this)
            // Registering with the owner's lifecycle lets onPause, onResume and onDestroy drive
            // the providers; with a null owner none of them run on their own.
            lifecycleOwner.lifecycle.also { it.addObserver(this) }
        }

        varargProviders.forEach { provider ->
            providers += provider
            provider.attach(this@AnnouncementController)
        }

        ThemesManager.getInstance().subscribeThemeChanges(this)
    }

    fun addToQueue(params: AnnouncementParams): Boolean {
        val result = when {
            // Bitwise overlap test: type 0b0100 against available flags 0b0011 gives 0, so the
            // item is rejected and false is returned without touching the queue.
            params.type and consumer.availableFlags() == 0 -> {
                UiLog.warn(TAG, "addToQueue", "Rejected announcement $params because it is not available for this consumer")
                false
            }
            else -> {
                synchronized(lock) {
                    UiLog.debug(TAG, "addToQueue.synchronized", "Adding ${params}")
                    queue += params
                    showNext()
                }
                true
            }
        }
        return result

    }

    fun saveState(bundle: Bundle?) {
        // The pending queue is read here under the lock.
        synchronized(lock) {
            bundle?.putParcelableArray(BUNDLE_ANNOUNCEMENT_PENDING, queue.toTypedArray())
            bundle?.putParcelable(BUNDLE_ANNOUNCEMENT_CURRENT, current as Parcelable?)
        }

    }

    fun pauseAll() {
        providers.forEach { it.pause() }
    }

    fun showNext() {
        synchronized(lock) {
            when {
                queue.isEmpty() -> {
                    current = null
                    uiHandler.post(ClearCurrentTask(this))
                    return
                }
                else -> {
                    val prev = current
                    // The head is shown but left in the queue; it leaves only through the removal
                    // below, removeByFlags or removeAll.
                    current = queue.first()
                    when {
                        // A displaced item with a timeout is dropped and its pending clear message
                        // cancelled; one with NO_TIMEOUT stays queued and is shown again once the
                        // items ahead of it are gone.
                        prev != null && prev != current && prev.timeout != NO_TIMEOUT -> {
                            uiHandler.removeMessages(MESSAGE_CLEAR_CURRENT)
                            UiLog.debug(TAG, "popPriority.synchronized", "Removing $prev")
                            queue.remove(prev)
                        }
                    }
                    current?.let { current ->
                        UiLog.debug(TAG, "show", "Showing $current")
                        // Posted on every call, even when the head is unchanged, so adding a
                        // lower-ranked item posts the same announcement again.
                        uiHandler.post(ShowAnnouncementTask(current, this))
                    }
                }
            }
        }
    }

    fun removeAll() {
        synchronized(lock) {
            UiLog.debug(TAG, "removeAll.synchronized", "Removing ${queue.size} announcements")
            queue.clear()
            current = null
            showNext()
        }
    }

    fun removeByFlags(flags: Int) {
        val prev = current
        synchronized(lock) {
            val size = queue.size
            queue.removeAll { it.type and flags != 0 }
            UiLog.debug(TAG, "removeAll.synchronized", "Removed ${size - queue.size} announcements")
            // The head is picked again only when nothing was shown or the shown item matched. For
            // example, flags 0b10 with current type 0b01 removes matches from the queue but leaves
            // the current announcement on screen.
            if (prev == null || prev.type and flags != 0) {
                showNext()
            }

        }
    }

    fun restoreState(bundle: Bundle?) {
        bundle?.let {
            synchronized(lock) {
                val pendingParcelable = it.getParcelableArray(BUNDLE_ANNOUNCEMENT_PENDING)?.map { it as AnnouncementParams }
                pendingParcelable?.let { queue.addAll(it) }
                // showNext is not called here, so nothing reaches the UI handler until the next
                // add or removal.
                current = it.getParcelable<Parcelable>(BUNDLE_ANNOUNCEMENT_CURRENT) as AnnouncementParams?
            }
        }
    }

    fun startAll() {
        providers.forEach { it.start() }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        ThemesManager.getInstance().unsubscribeThemeChanges(this)

        providers.forEach { it.stop() }
        providers.clear()

        queue.clear()
        uiHandler.removeMessages(MESSAGE_CLEAR_CURRENT)
        consumer = NoOpAnnouncementConsumer()
        lifecycleOwner = null
        lifecycle = null
    }

    override fun onPause(owner: LifecycleOwner) {
        pauseAll()
    }

    override fun onResume(owner: LifecycleOwner) {
        startAll()

    }

    override fun onThemeChanged() {
        consumer.currentView()?.refresh()
    }

    private companion object {
        const val TAG = "AnnouncementController"
        const val BUNDLE_ANNOUNCEMENT_PENDING = "AnnouncementController-pending"
        const val BUNDLE_ANNOUNCEMENT_CURRENT = "AnnouncementController-current"
        /**
         * A timeout value that keeps an announcement in the queue when a different one takes its
         * place.
         */
        const val NO_TIMEOUT = -1L
        const val MESSAGE_CLEAR_CURRENT = 1
    }

}
