package unnamed

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.lanretix.android.cmail.themes.ThemesManager
import java.util.TreeSet

/**
 * Controller for [Announcement]s.
 *
 * This controller displays queued announcements to a provided consumer, receives
 * announcements from providers and can save and restore its pending state through a [Bundle].
 *
 * Subscribes to theme changes via [ThemesManager]; providers, pending announcements and
 * observers are released in [onDestroy].
 *
 * @param consumer Receives the announcements to display
 * @param lifecycleOwner Used to observe lifecycle changes
 * @param varargProviders Vararg of providers which can deliver announcements
 * @param uiHandler Handler on which the consumer is updated
 */
class AnnouncementController @JvmOverloads constructor(
  var consumer: ChatStateSource,
  private var lifecycleOwner: LifecycleOwner?,
  vararg varargProviders: PlaybackController,
  private val uiHandler: Handler = Handler(Looper.getMainLooper())
) : UnifiedThemesObserver, DefaultLifecycleObserver {
  /**
   * Guards the queue and current; every queue mutation and showNext run under it, and showNext
   * re-enters it from enqueue, clearAll and removeByFlags.
   */
  val lock = Any()

  private val providers = mutableListOf<PlaybackController>()
  private var lifecycle: Lifecycle? = null

  @Volatile
  var current: AnnouncementParams? = null

  /** The handler the consumer is updated on; timed hides are posted to it with what = 1. */
  val handler: Handler
    get() = uiHandler
  /**
   * Ordered by AnnouncementComparator, so first() is the announcement to show; entries the
   * comparator treats as equal are kept only once.
   */
  val queue = TreeSet<AnnouncementParams>(AnnouncementComparator())

  init {
    varargProviders.forEach { provider ->
      this.providers.add(provider)
      // The controller is the listener, so providers feed announcements back through enqueue.
      provider.setListener(this)
    }

    lifecycleOwner?.let { setLifecycleOwner(it) }

    ThemesManager.getInstance().subscribeThemeChanges(this)
  }

  /**
   * Provide lifecycle to allow the controller to
   * manage element lifecycle.
   * @param owner Provides lifecycle to the manager.
   */
  private fun setLifecycleOwner(owner: LifecycleOwner) {
    // Detaches from any previous lifecycle so callbacks never arrive twice.
    lifecycle?.removeObserver(this)

    this.lifecycle = owner.lifecycle.also {
      it.addObserver(this)
    }
  }

  fun startProviders() {
    providers.forEach { it.start() }
  }

  fun pauseProviders() {
    providers.forEach { it.pause() }
  }

  /**
   * Enqueue a pending announcement if it is available for the consumer.
   * @param params
   * @return whether the announcement was added
   */
  fun enqueue(params: AnnouncementParams): Boolean {
    // Accepted only if at least one flag bit matches the consumer; e.g. flags 0b0100 against
    // availableFlags 0b0110 passes, against 0b0011 is rejected.
    if (params.type and consumer.state != 0) {
      synchronized(lock) {
        UiLog.debug("AnnouncementController", "addToQueue.synchronized", "Adding $params")
        queue.add(params)
        showNext()
      }
      return true
    }

    UiLog.warn(
      "AnnouncementController",
      "addToQueue",
      "Rejected announcement $params because it is not available for this consumer"
    )
    return false
  }

  /**
   * Remove all pending announcements.
   * Notify consumer after change
   */
  fun clearAll() {
    synchronized(lock) {
      UiLog.debug("AnnouncementController", "removeAll.synchronized", "Removing ${queue.size} announcements")
      queue.clear()
      // Cleared before showNext so the empty branch posts a refresh rather than reusing a stale
      // current.
      current = null

      showNext()
    }
  }

  /**
   * This method displays next announcement in queue.
   * If there are no pending announcements,
   * a refresh is pushed to update consumer to remove visible element.
   * A replaced announcement with a timeout is removed from the queue
   * along with its pending timeout messages.
   * Notify consumer after change
   */
  fun showNext() {
    synchronized(lock) {
      if (queue.isNotEmpty()) {
        val previous = current
        // The previous current stays in the queue unless replaced; it is shown again until
        // removed.
        current = queue.first()
        if (previous != null) {
          // Only a replaced announcement with a timeout leaves the queue; one with TimeoutNever
          // stays and can return once the new head is gone.
          if (previous != current && previous.timeout != TimeoutNever) {
            // Drops every pending timeout, since only one timed announcement is shown at a time.
            uiHandler.removeMessages(TimeoutMessage)

            UiLog.debug("AnnouncementController", "popPriority.synchronized", "Removing $previous")
            queue.remove(previous)
          }
        }

        current?.also { announcement ->
          UiLog.debug("AnnouncementController", "show", "Showing $announcement")
          // The consumer is touched only on the uiHandler thread; the timeout starts when the post
          // runs, not when it is queued.
          uiHandler.post(ContactListTask(0, announcement, this))
        }

      } else {
        current = null
        // Empty queue still updates the consumer so the visible item is removed.
        uiHandler.post { consumer.liveData?.hide() }
      }
    }
  }

  override fun notifyConsumerUpdated() {
    consumer.liveData?.refresh()
  }

  /**
   * Remove pending announcements by masking flags.
   * Notify consumer after change
   */
  fun removeByFlags(mask: Int) {
    synchronized(lock) {
      val previous = current
      val count = queue.size
      queue.removeAll { it.type and mask != 0 }
      UiLog.debug("AnnouncementController",
        "removeAll.synchronized", "Removed ${count - queue.size} announcements")

      // showNext runs only when nothing was shown or the shown item matched the mask; otherwise
      // the visible item is left as is.
      if (previous == null || mask and previous.type != 0) {
        showNext()
      }
    }
  }

  /**
   * Save current state.
   */
  fun saveState(out: Bundle?) {
    // Writes nothing when out is null; the queue is copied into an array in comparator order.
    synchronized(lock) {
      out?.putParcelableArray(StateQueue, queue.toTypedArray())
      out?.putParcelable(CurrentAnnouncement, current)
    }
  }

  /**
   * Restore from a previous state.
   */
  fun restoreState(bundle: Bundle?) {
    bundle?.also { state ->
      synchronized(lock) {
        val queueArray = state.getParcelableArray(StateQueue)

        // Restored entries are merged into any already queued; showNext is not called, so nothing
        // is shown until the next change.
        queueArray?.let { array ->
          queue.addAll(array.map { it as AnnouncementParams })
        }
        current = state.getParcelable(CurrentAnnouncement)
      }
    }
  }

  override fun onPause(owner: LifecycleOwner) {
    pauseProviders()
  }

  override fun onResume(owner: LifecycleOwner) {
    startProviders()
  }

  override fun onDestroy(owner: LifecycleOwner) {
    ThemesManager.getInstance().unsubscribeThemeChanges(this)

    providers.forEach { it.stop() }
    providers.clear()
    queue.clear()
    uiHandler.removeMessages(TimeoutMessage)

    // Swapped for a fresh consumer so late posted runnables do not reach the released one.
    consumer = CameraUpdates
    lifecycleOwner = null
    lifecycle = null
  }

  companion object {
    private const val TimeoutMessage = 1
    /**
     * Timeout value meaning the announcement stays until replaced or removed.
     */
    private const val TimeoutNever = -1L
    private const val StateQueue = "AnnouncementController-pending"
    private const val CurrentAnnouncement = "AnnouncementController-current"
  }
}
