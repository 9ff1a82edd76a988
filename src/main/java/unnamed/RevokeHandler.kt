/*
 * Tracks, per peer URI, which outgoing messages, file transfers and locations are revoked, and
 * turns changes into revoke flags. Once the library is ready it subscribes to message,
 * file-transfer, location and history-entry events. Each qualifying event updates the chat status
 * in currentChats under lock and also the separate status in notifications. Flag changes go out
 * through submitted tasks or the RevokeWithFallbackManager callback. A URI with no chat status
 * starts a load of its revoked entries instead, and revokeAndResendAllEntries clears the selected
 * ids before loading those entries again.
 */
package unnamed

import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.EventSubscription
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.Location
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.ConversationAPI
import com.dortatra.wcl.api.HistoryAPI
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

class RevokeHandler(callback: RevokeWithFallbackManager) : ChatRevokeHandler, ChatbotsLoadListener, ConversationAPI.EventMessageUpdatedCallback, ConversationAPI.EventFileTransferChangedCallback, ConversationAPI.EventLocationStateChangedCallback, HistoryAPI.EventEntriesChangedCallback {
  @JvmField
  var callback: RevokeWithFallbackManager? = null
  @JvmField
  var messageSubscription: EventSubscription? = null
  @JvmField
  var fileTransferSubscription: EventSubscription? = null
  @JvmField
  var locationSubscription: EventSubscription? = null
  @JvmField
  var entriesSubscription: EventSubscription? = null
  /**
   * Per-URI status feeding notifications; entries are created on the first event by
   * updateNotificationRevokeEntry and dropped by removeNotification or handleChatDeleted.
   */
  @JvmField
  var notifications: MutableMap<URI, ChatRevokeStatus> = ConcurrentHashMap()
  /**
   * Per-URI status behind getRevokeState; a missing key means nothing is held yet, which starts a
   * load of revoked entries.
   */
  @JvmField
  var currentChats: MutableMap<URI, ChatRevokeStatus> = ConcurrentHashMap()
  /**
   * Guards the id sets of currentChats while they are changed or collected for resending.
   */
  @JvmField
  val lock = Any()

  init {
    this.callback = callback
    // Registers first, then checks readiness, so a ready state reached between the two steps still
    // triggers subscribe through onStateChanged.
    val cm = ControlManager.getInstance() as ControlManagerImpl
    cm.addStateListener(this)
    if (cm.isComLibInitialized()) {
      // Removing the listener here keeps a later state change from calling subscribe again.
      cm.removeStateListener(this)
      subscribe()
    }
  }

  /**
   * Returns the revokeFlags bit set for the URI, or 0 while no status is held; the load it starts
   * reports through RevokedEntriesListener, not through this return value.
   */
  override fun getRevokeState(uri: URI): Int {
    val stat = currentChats[uri]
    if (stat == null) {
      // Loading revoked entries
      loadRevokedMessagesForUri(uri)
      return 0
    }
    return revokeFlags(stat)
  }

  /**
   * The type is a bit set: bit 1 selects revoked messages, bit 2 file transfers and locations,
   * each only with its service feature on; type 3 with all features on takes every id. The chosen
   * ids are marked not revoked before the resend starts, which also submits a flag update.
   */
  override fun revokeAndResendAllEntries(uri: URI, type: Int) {
    UiLog.debug(TAG, "revokeAndResendAllEntries", "uri=$uri revokeType=$type")
    val entries = ArrayList<HistoryID>()
    val stat = currentChats[uri]
    if (null == stat) {
      UiLog.warn(TAG, "revokeAndResendAllEntries", "no entries for revoke")
      return
    }
    synchronized(lock) {
      if (FlagUtils.hasFlag(type.toLong(), 1L) && ServiceFeatures.isSmsFallbackRevoke()) {
        entries.addAll(stat.messageIds)
      }
      if (FlagUtils.hasFlag(type.toLong(), 2L)) {
        if (ServiceFeatures.isChatRevokeWithFt()) entries.addAll(stat.fileTransferIds)
        if (ServiceFeatures.isChatRevokeWithGeo()) entries.addAll(stat.locationIds)
      }
      updateRevokeEntries(uri, entries, false)
    }
    // Runs after the lock is released, with the ids already removed from the status.
    revokeAndResendSingleChatInternal(uri, entries)
  }

  override fun removeNotification(uri: URI) {
    notifications.remove(uri)
  }

  /**
   * With both entries gone, the next getRevokeState or event for the URI loads revoked entries
   * again.
   */
  override fun handleChatDeleted(uri: URI) {
    LogHelper.debug(uri, "uri=", TAG, "handleChatDeleted")
    if (currentChats.containsKey(uri)) {
      currentChats.remove(uri)
      UiLog.debug(TAG, "handleChatDeleted", "uri=$uri current chat removed")
    }
    if (notifications.containsKey(uri)) {
      notifications.remove(uri)
      UiLog.debug(TAG, "handleChatDeleted", "uri=$uri remove notification")
    }
  }

  /**
   * Any reported state, whatever its value, subscribes once and stops listening.
   */
  override fun onStateChanged(what: ControlManagerImpl.ControlState) {
    val cm = ControlManager.getInstance() as ControlManagerImpl
    cm.removeStateListener(this)
    subscribe()
  }

  override fun onEventMessageUpdated(message: ChatMessage) {
    UiLog.debug(TAG, "onEventMessageUpdated", DebugStrings.chatMessageToString(message))
    // Only outgoing items count: incoming messages, SMS peers and the listed service type and tech
    // values are ignored. Entry type 1 matches the message case in the update methods.
    if (!message.incoming && message.serviceType != 18 && URI.Schema.fromString(message.peer.scheme) != URI.Schema.SCHEMA_SMS && message.tech != 2) {
      val id = HistoryID(1, message.id)
      val isRevoke = RevocationDefaults.isRevoked(message)
      UiLog.debug(TAG, "onEventMessageUpdated", "revocable, isRevoke=${isRevoke}")
      updateRevokeEntry(message.peer, id, isRevoke)
      updateNotificationRevokeEntry(message.peer, id, isRevoke)
    }
  }

  override fun onEventFileTransferChanged(info: FileTransferInfo) {
    UiLog.debug(TAG, "onEventFileTransferChanged", DebugStrings.fileTransferInfoToString(info))
    if (!info.isIncoming && info.serviceType != FileTransferInfo.ServiceType.FT_SERVICETYPE_BROADCAST && info.tech != FileTransferInfo.Tech.FT_TECH_XMS) {
      // Type 2 is the file-transfer case; broadcast and XMS transfers are skipped like incoming
      // ones.
      val id = HistoryID(2, info.id)
      val isRevoke = RevocationDefaults.isFileRevoked(info)
      UiLog.debug(TAG, "onEventFileTransferChanged", "revocable, isRevoke=${isRevoke}")
      updateRevokeEntry(info.peer, id, isRevoke)
      updateNotificationRevokeEntry(info.peer, id, isRevoke)
    }
  }

  override fun onEventLocationStateChanged(
      unused: Int,
      location: Location
  ) {
    UiLog.debug(TAG, "onEventLocationStateChanged", DebugStrings.wclLocationToString(location))
    if (!location.isIncoming && location.serviceType != FileTransferInfo.ServiceType.FT_SERVICETYPE_BROADCAST && location.tech != FileTransferInfo.Tech.FT_TECH_XMS) {
      // Locations use type 16384 and are checked with the file-transfer revoke rules.
      val id = HistoryID(16384, location.id)
      val isRevoke = RevocationDefaults.isFileRevoked(location)
      UiLog.debug(TAG, "onEventLocationStateChanged", "revocable, isRevoke=${isRevoke}")
      updateRevokeEntry(location.peer, id, isRevoke)
      updateNotificationRevokeEntry(location.peer, id, isRevoke)
    }
  }

  override fun onEventEntriesChanged(
      unused1: List<HistoryEntry?>?,
      unused2: List<HistoryEntry?>?, removed: List<HistoryID?>
  ) {
    // Only the removed ids are used; they are handled in a task on the strand keyed by TAG, gated
    // by ActiveChatConstraint.
    UiLog.debug(TAG, "onEventEntriesChanged", "entries deleted size=${removed.size}")
    if (removed.isEmpty()) {
      return
    }
    val builder = WmcTask.TaskBuilder(TAG + ".handleDeletedEntries.1")
    builder.priority = 6
    builder.strand = Strand.StrandFactory.getOrCreate(TAG)
    builder.constraint = ActiveChatConstraint(this)
    builder.runnable = TaskRunnable(5, this, removed)
    SettingAction.submitTask(builder)
  }

  /**
   * Adds or removes one id and notifies only when the flags change: with the SMS fallback feature
   * on, the first revoked message turns 0 into 1 and notifies, while a second one leaves 1 and
   * does not. Without a chat status the event is not applied; a load starts instead.
   */
  @WorkerThread
  fun updateRevokeEntry(
      uri: URI,
      id: HistoryID,
      isRevoke: Boolean
  ) {
    val revStatus: ChatRevokeStatus? = currentChats[uri]
    if (revStatus == null) {
      // Loading revoked entries
      loadRevokedMessagesForUri(uri)
      return
    }
    synchronized(lock) {
      val prevFlags = revokeFlags(revStatus)
      when (id.entryType) {
        1 -> {
          if (isRevoke) {
            revStatus.messageIds.add(id)
          } else {
            revStatus.messageIds.remove(id)
          }
        }
        2 -> {
          if (isRevoke) {
            revStatus.fileTransferIds.add(id)
          } else {
            revStatus.fileTransferIds.remove(id)
          }
        }
        16384 -> {
          if (isRevoke) {
            revStatus.locationIds.add(id)
          } else {
            revStatus.locationIds.remove(id)
          }
        }
        else -> UiLog.error(TAG, "updateRevokeEntry", "invalid type=${id.entryType}")
      }
      val newFlags = revokeFlags(revStatus)
      if (prevFlags != newFlags) {
        notifyRevokeStatusChanged(uri, newFlags)
      }
    }
  }

  /**
   * Batch form used by revokeAndResendAllEntries, which already holds lock; unlike
   * updateRevokeEntry it notifies even when the flags are unchanged.
   */
  @WorkerThread
  fun updateRevokeEntries(
      uri: URI,
      entries: List<HistoryID>,
      isRevoke: Boolean
  ) {
    val revStatus: ChatRevokeStatus? = currentChats[uri]
    if (revStatus == null) {
      UiLog.error(TAG, "updateRevokeEntries", "no entries for update")
      return
    }
    for (entry in entries) {
      when (entry.entryType) {
        1 -> {
          if (isRevoke) {
            revStatus.messageIds.add(entry)
          } else {
            revStatus.messageIds.remove(entry)
          }
        }
        2 -> {
          if (isRevoke) {
            revStatus.fileTransferIds.add(entry)
          } else {
            revStatus.fileTransferIds.remove(entry)
          }
        }
        16384 -> {
          if (isRevoke) {
            revStatus.locationIds.add(entry)
          } else {
            revStatus.locationIds.remove(entry)
          }
        }
        else -> UiLog.error(TAG, "updateRevokeEntries", "invalid type=${entry.entryType}")
      }
    }
    val newFlags = revokeFlags(revStatus)
    notifyRevokeStatusChanged(uri, newFlags)
  }

  /**
   * Keeps the notification status apart from currentChats and skips any type whose conversation
   * revoke type is 1; the manager is told only on a flag change, including a change back to 0.
   */
  fun updateNotificationRevokeEntry(
      uri: URI,
      id: HistoryID,
      isRevoke: Boolean
  ) {
    if (callback == null) {
      return
    }
    val revStatus: ChatRevokeStatus = notifications[uri]
            ?: ChatRevokeStatus().also {
              notifications[uri] = it
            }
    val prevFlags = revokeFlags(revStatus)
    val conversationId: ConversationId = ConversationIdMapper.fromUri(uri)
    when (id.entryType) {
      1 -> {
        if (RevocationDefaults.getRevokeType(conversationId) != 1) {
          if (isRevoke) {
            revStatus.messageIds.add(id)
          } else {
            revStatus.messageIds.remove(id)
          }
        }
      }
      2 -> {
        if (RevocationDefaults.getFileRevokeType(conversationId) != 1) {
          if (isRevoke) {
            revStatus.fileTransferIds.add(id)
          } else {
            revStatus.fileTransferIds.remove(id)
          }
        }
      }
      16384 -> {
        if (RevocationDefaults.getFileRevokeType(conversationId) != 1) {
          if (isRevoke) {
            revStatus.locationIds.add(id)
          } else {
            revStatus.locationIds.remove(id)
          }
        }
      }
      else -> UiLog.error(TAG, "updateNotificationRevokeEntry", "invalid type=${id.entryType}")
    }
    val newFlags = revokeFlags(revStatus)
    if (prevFlags == newFlags) {
      return
    }
    (callback as RevokeWithFallbackManager).showRevokeNotification(uri, newFlags)
  }

  fun loadRevokedMessagesForUri(uri: URI) {
    UiLog.debug(TAG, "loadRevokedMessagesForUri", "uri=$uri")
    // Results arrive through RevokedEntriesListener; the history is keyed by the conversation id
    // string of the URI.
    COMLibApp.comLibCoreInstance().apis().history().loadRevokedEntries(RevokedEntriesListener(this, uri),
        ConversationIdMapper.fromUri(uri).toString())
  }

  fun notifyRevokeStatusChanged(
      uri: URI,
      revokeStatus: Int
  ) {
    // The ActiveChatConstraint lets the status runnable run only while callback is set.
    val builder = WmcTask.TaskBuilder(TAG + ".notifyRevokeStatusChanged")
    builder.priority = 6
    builder.constraint = ActiveChatConstraint(this)
    builder.runnable = RevokeStatusRunnable(this, uri, revokeStatus)
    SettingAction.submitTask(builder)
  }

  fun revokeAndResendSingleChatInternal(
      uri: URI,
      ids: ArrayList<HistoryID>
  ) {
    UiLog.debug(TAG, "revokeAndResendSingleChatInternal", "uri=$uri")
    // SettingAndChatLoadCallback receives the loaded entries.
    COMLibApp.comLibCoreInstance().apis().history().loadEntriesIds(SettingAndChatLoadCallback(
        this, uri),
        ids)
  }

  fun notifyRevokeResendOperation(
      uri: URI,
      entryId: HistoryID,
      succeeded: Boolean,
      sett: ChatHistory?
  ) {
    // No constraint is set on this task, so ResendNotifyTask checks callback itself when it runs.
    val builder = WmcTask.TaskBuilder(TAG + ".notifyRevokeResendOperation")
    builder.priority = 5
    builder.runnable = ResendNotifyTask(sett, this, entryId, uri, succeeded)
    SettingAction.submitTask(builder)
  }

  fun subscribe() {
    UiLog.debug(TAG, "subscribe", "")
    // Subscription handles are kept in fields.
    messageSubscription =
      COMLibApp.comLibInstance().apis().conversation().subscribeEventMessageUpdated(this)
    fileTransferSubscription =
      COMLibApp.comLibInstance().apis().conversation().subscribeFileTransferChangedEvent(this)
    locationSubscription = COMLibApp.comLibInstance().apis().conversation()
        .subscribeLocationStateChangedEvent(this, 3)
    entriesSubscription =
      COMLibApp.comLibCoreInstance().apis().history().subscribeEventEntriesChanged(this)
  }

  // Tasks only run while a status listener is still attached
  class ActiveChatConstraint(val owner: RevokeHandler) : ChatbotInfoProvider() {
    /**
     * Checked when a task would run: a cleared callback disables it.
     */
    override fun isEnabled(): Boolean {
      return owner.callback != null
    }
  }

  // Tells the manager's observers, and the request's own listener if any, of a revoke resend,
  // as BroadcastFileRevokeCallback does for broadcast files.
  class ResendNotifyTask(
      val listener: ChatHistory?,
      val owner: RevokeHandler,
      val entryId: HistoryID,
      val uri: URI,
      val succeeded: Boolean
  ) : Runnable {
    override fun run() {
      // Each call is skipped when its target is null.
      owner.callback?.notifyResent(uri, null, entryId, succeeded)
      listener?.onEntryResent(uri, null, entryId, succeeded)
    }
  }

  companion object {
    private const val TAG = "SingleChatRevokeHandler"

    @JvmStatic
    fun revokeFlags(stat: ChatRevokeStatus): Int {
      var revStatus = 0
      // All sets empty returns 0 without reading any feature.
      if (stat.messageIds.isEmpty() && stat.fileTransferIds.isEmpty() && stat.locationIds.isEmpty()) {
        return revStatus
      }
      var flags = 0
      if (!stat.messageIds.isEmpty() && ServiceFeatures.isSmsFallbackRevoke()) {
        flags = flags or 1
      }
      if (!stat.fileTransferIds.isEmpty() && ServiceFeatures.isChatRevokeWithFt()) {
        flags = flags or 2
      }
      if (!stat.locationIds.isEmpty() && ServiceFeatures.isChatRevokeWithGeo()) {
        flags = flags or 2
      }
      revStatus = revStatus or flags
      return revStatus
    }
  }
}
