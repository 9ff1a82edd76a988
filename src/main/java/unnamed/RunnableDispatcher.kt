/*
 * Runs one of several unrelated deferred jobs, chosen by the integer kind, on a target whose
 * expected type depends on that kind. The jobs can report an MMS-received analytics event for a
 * file transfer, unregister or delete a backup file URI, or refresh fragments. They can also
 * advance a reconfigure state, show a loading dialog, or flush queued store requests. Each job
 * works only on its target and the shared singletons it calls, so callers must pair each kind with
 * the matching target type.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.GroupChatUtils
import com.calmetra.storelib.StoreManager

/**
 * A kind without its own branch, including 4, falls to else, and the target is cast to
 * StoreConfigurationImpl; a target of the wrong type throws ClassCastException.
 */
class RunnableDispatcher(val target: Any, val kind: Int) : Runnable {
  override fun run() {
      when (kind) {
        0 -> with(target as FileTransferInfo) {
          val uri = peer
          val origin = entryOrigin
          val isIncoming = isIncoming
          val state = state
          val fileType = fileType
          UiLog.debug("AdjustConversationEventsHelper", "processFileTransferStateForMmsEvents", "ftInfo uri=$uri, origin=$origin, isIncoming=$isIncoming, state=$state, fileType=$fileType")

          // The event is chosen only for an incoming, fully transferred MMS-type transfer whose
          // origin is not 1 and whose peer is not a group chat; any other case yields an empty
          // string, which the check below treats as nothing to report.
          val event = if(isIncoming && state == FileTransferInfo.State.FT_STATE_TRANSFERRED && entryOrigin != 1 && FileTransferHelper.isMmsTransfer(this) && !GroupChatUtils.isGroupChatURI(peer))
            "EVENT_MESSAGES_MMS_RECEIVED_SINGLE_CONVERSATION"
          else
            ""

          UiLog.debug("AdjustManager", "handleFTInfo.Runnable", TextHelper.concat("ftInfoId=", id, " + event=", event))

          if(event != "")
            AdjustManager.internalReportEvent(event)
        }
        1 -> with(target as Uri) {
          // For file URIs a registered file id is preferred: if one is found it is unregistered
          // and the job returns without deleting; otherwise, and for every other scheme, the URI
          // is deleted through UriHandlers.
          if ("file".equals(scheme, ignoreCase = true)) {
            val fileId = FileLocatorHolder.getInstance().findFileId(path!!, true)
            if (null != fileId) {
              val success = FileLocatorHolder.getInstance().unregisterFile(fileId)
              UiLog.debug("BackupUtils", "processUnregisterFile", "$this unregistered. fileId=$fileId | success=$success")
              return
            }
          }

          val isDebuggable = WmcApplication.debuggable
          val success = UriHandlers.delete(COMLibApp.getContext(), this)
          UiLog.debug("BackupUtils", "deleteLocalBackup.Runnable", "$this removed. success=$success")
        }
        // The chat view is set up before its adapter receives the group chat info header.
        2 -> (target as BroadcastChatFragment).run {
          setupChatView()
          messageAdapter.setHeader(ChatMessageViewFactory.createGroupChatInfoView(context!!, this, groupChatInfo))
        }
        3 -> (target as CallsOngoingControlFragment).startVideoShare()
        5 -> (target as ChatbotDetailsFragment).refreshContent()
        6 -> with(target as ControlManagerImpl) {
          // Only states 3 and 4 move on, to 5 and 6; any other state is left unchanged.
          when(state) {
            3 -> setReconfigureState(5)
            4 -> setReconfigureState(6)
          }
        }
        7 -> (target as FingerprintFragment).showTouchSensorPrompt()
        8 -> with(target as SketchFragment) {
          val params = TypedBundle(Bundle())
          val dialogExtras = TypedBundle(Bundle())
          val actions = ArrayList<WmcDialogAction>()
          val items = ArrayList<ChatOption>()
          val contentBuilder = DialogContentBuilder()
          contentBuilder.message = R.string.loading.toString()
          val content = contentBuilder.build()

          WmcDialogHelper.showDialog(this, WMCDialog("com.lanretix.android.cmail.SKETCH_PREPARE_IMAGE_TO_SAVE", true, false, false, "", "",
                  false, actions, items, params, dialogExtras, null, content))
        }
        else -> with(target as StoreConfigurationImpl) {
          // Without full remote config nothing is sent or cleared, so the queues stay for a later
          // run.
          if (!RemoteConfig.instance.isAvailable) {
            UiLog.debug("StoreConfigurationImpl", "initOrRunStorePendingRequests.runnable", "Full config is not available, discard events.")
          } else if (initStoreManager()) {
            val storeManager = StoreManager.getInstance()
            if (storeManager.initialized) {
              val pendingRequestsHandler = storeManager.packageQueue
              // Each pending delete goes out as catalog request 1 under the delete lock; then the
              // set is emptied and the empty set is stored in preferences, so the saved names are
              // not sent again.
              synchronized(PendingRequestsHandler.deleteLock) {
                if (!pendingRequestsHandler.pendingDeletes.isEmpty()) {
                  val iterator: Iterator<String> = pendingRequestsHandler.pendingDeletes.iterator()
                  while (iterator.hasNext()) {
                    val packageName = iterator.next()
                    SharedState.current.debug("PendingRequestsHandler", "runDeleteRequests", "request my catalog delete for $packageName")
                    StoreManager.getInstance().myCatalogRequest(1, packageName)
                  }

                  SharedState.current.debug("PendingRequestsHandler", "runDeleteRequests", "clearing pending delete requests")
                  pendingRequestsHandler.pendingDeletes.clear()
                  PreferencesManager.getInstance(true).putStringSet("pending_deleted_store_packages", pendingRequestsHandler.pendingDeletes)
                }
              }

              // Uninstalls follow the same pattern, with catalog request 2 and their own lock and
              // preference key.
              synchronized(PendingRequestsHandler.uninstallLock) {
                if (!pendingRequestsHandler.pendingUninstalls.isEmpty()) {
                  val iterator: Iterator<String> = pendingRequestsHandler.pendingUninstalls.iterator()
                  while (iterator.hasNext()) {
                    val packageName = iterator.next()
                    SharedState.current.debug("PendingRequestsHandler", "runUninstallRequests", "request my catalog uninstall for $packageName")
                    StoreManager.getInstance().myCatalogRequest(2, packageName)
                  }

                  SharedState.current.debug("PendingRequestsHandler", "runUninstallRequests", "clearing pending uninstall requests")
                  pendingRequestsHandler.pendingUninstalls.clear()
                  PreferencesManager.getInstance(true).putStringSet("pending_uninstall_store_packages", pendingRequestsHandler.pendingUninstalls)
                }
              }

              // Connection events are submitted one by one while the manager reports initialized;
              // any skipped here are still dropped by the clear below.
              for (connectionEvent in pendingRequestsHandler.pendingConnections) {
                val manager: StoreManager = StoreManager.getInstance()
                if(!manager.initialized)
                  continue

                manager.operationsManager.submitRequest(connectionEvent)
              }
              pendingRequestsHandler.pendingConnections.clear()

              // The flag is reset before the request, so a pending full catalog request (code 0,
              // no package) is issued here once.
              if (storeManager.myCatalogPending) {
                SharedState.current.debug("StoreManager", "runPendingRequests", "executing my catalog packages request")
                storeManager.myCatalogPending = false
                storeManager.myCatalogRequest(0, null as String?)
              }
            }
          }
      }
      }
  }
}
