/*
 * Runs one of several unrelated jobs chosen by taskType, and each job casts taskTarget to the type
 * it needs. Types 0 to 8 except 4 have their own branches; any other value, 4 included, loads
 * network rating sites for a NetworkRatingCallback. If taskType and taskTarget's class don't
 * match, run fails with ClassCastException. The constructor only stores both values, so all the
 * work happens on whichever thread calls run.
 */
package unnamed

import android.os.Build
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.backup.entities.Backup
import com.lanretix.android.cmail.backup.entities.ServerBackup
import com.lanretix.android.cmail.calls.sharedsketchandmap.SharedSketchAndMapManager
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.db.WmcDatabase
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.HistoryFilter
import java.io.InputStream
import java.util.LinkedList
import javax.xml.parsers.SAXParserFactory
import org.xml.sax.InputSource

class TaskRunnable11(taskTarget: Any, taskType: Int) : Runnable {

    override fun run() {
        when (taskType) {
            // Removes the given server backups from the database.
            0 -> {

                // The cast is unchecked. Only ServerBackup items are removed, each by its
                // serverId, and others are skipped; the elapsed milliseconds are logged after the
                // loop.
                val backups = taskTarget as List<Backup>
                val startTime = System.currentTimeMillis()

                for (backup in backups) {
                    if (backup is ServerBackup) {

                        val serverId = backup.serverId
                        WmcDatabase.getInstance().backupDao.remove(serverId)
                    }
                }

                UiLog.trace("BackupManager", "removeBackups.onBackupActionSuccess.Runnable", "Operation completed. Time spent: " + (System.currentTimeMillis() - startTime))
            }
            // Quits the shared map session or waits for it.
            1 -> {
                val callsOngoingActionsFragment = taskTarget as CallsOngoingActionsFragment

                // With a connected call the shared map session is stopped. Otherwise the fragment
                // shows the waiting message and rebuilds its custom actions, clearing them before
                // updating.
                if (CallActionHelper.hasConnectedCall()) {
                    (SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl).stopSharedMapSession()
                } else {
                    callsOngoingActionsFragment.showInfoMessage(R.string.waiting_shared_session_toast)
                    callsOngoingActionsFragment.clearCustomActions()
                    callsOngoingActionsFragment.updateCustomActions()
                }
            }
            // Schedules the chatbots new content task.
            2 -> {
                val chatbotsManagerImpl = taskTarget as ChatbotsManagerImpl

                // Nothing is scheduled while remote config has the feature disabled.
                val chatbotManagerEnabled = RemoteConfig.instance.enabled
                if (chatbotManagerEnabled) {
                    // When the API is ready and a task exists, the task is rescheduled only if the
                    // current base catalog TTL differs from the scheduled one, and a scheduled TTL
                    // of 0 or less is only logged. Example: scheduled 3600 and current 7200
                    // reschedules with 7200, while 3600 and 3600 only logs.
                    if (chatbotsManagerImpl.mIsChatbotApiReady && chatbotsManagerImpl.mNewContentTask != null) {
                        if (chatbotsManagerImpl.mScheduledBaseCatalogTtl <= 0L) {
                            ProviderRegistry.getProvider().debug("ChatbotsManagerImpl", "scheduleNewContentTaskIfRequired", "No scheduled ttl!")
                        } else {
                            val currentTtl = ChatbotsManagerImpl.getBaseCatalogTtl()
                            if (currentTtl == chatbotsManagerImpl.mScheduledBaseCatalogTtl) {
                                ProviderRegistry.getProvider().debug("ChatbotsManagerImpl", "scheduleNewContentTaskIfRequired", "Same ttl=" + currentTtl)
                            } else {
                                ProviderRegistry.getProvider().debug("ChatbotsManagerImpl", "scheduleNewContentTaskIfRequired", "New ttl=" + currentTtl)
                                chatbotsManagerImpl.scheduleNewContentTask(currentTtl)
                            }

                        }
                    } else {
                        // If the API is not ready or no task exists yet, a task is scheduled with
                        // the current TTL while the manager's lock is held.
                        synchronized(chatbotsManagerImpl) {
                            val ttl = ChatbotsManagerImpl.getBaseCatalogTtl()
                            chatbotsManagerImpl.scheduleNewContentTask(ttl)
                        }
                    }
                }
            }
            // Reads the device support file and picks the info matching this device.
            3 -> {
                val deviceSupportManagerImpl = taskTarget as DeviceSupportInfoManager

                val startTime = System.currentTimeMillis()

                // The block yields the parsed list, or an empty one if the asset can't be opened
                // or parsed; return@run exits before the try, so no stream is left to close.
                val deviceList: List<DeviceInfo2> = run {
                    val stream: InputStream = try {
                        COMLibApp.getContext().assets.open("device-support.xml")
                    } catch (e: Exception) {
                        UiLog.reportAssertException(RuntimeException("Failed to read DeviceSupport file", e))
                        return@run emptyList<DeviceInfo2>()
                    }
                    try {
                        val source = InputSource(stream)
                        val xmlReader = SAXParserFactory.newInstance().newSAXParser().xmlReader
                        val handler = DeviceListXmlHandler()
                        val devices = LinkedList<DeviceInfo2>()
                        // The handler is given this list before parsing, and the list is returned
                        // only when parse ends without an exception.
                        handler.devices = devices
                        xmlReader.contentHandler = handler
                        xmlReader.parse(source)
                        UiLog.debug("DeviceSupportManagerImpl", "readDeviceSupportFile", "Device support file parsed in " + (System.currentTimeMillis() - startTime) + " ms")
                        devices
                    } catch (e: Exception) {
                        UiLog.reportAssertException(RuntimeException("Failed to parse DeviceSupport file", e))
                        emptyList<DeviceInfo2>()
                    } finally {
                        stream.close()
                    }
                }

                // oldDeviceInfo is kept when no entry matches, including an empty list after a
                // failure. A model match wins over any vendor match, even one listed earlier: with
                // entries (vendor V, model A) then (vendor W, model M) on a device of vendor V and
                // model M, the second entry is chosen.
                val oldDeviceInfo = deviceSupportManagerImpl.deviceInfo
                UiLog.debug("DeviceSupportManagerImpl", "getMatchingDeviceInfo", "Build.MANUFACTURER=" + Build.MANUFACTURER + "; Build.MODEL=" + Build.MODEL)
                // Match by model first, then by manufacturer, else keep the current info.
                deviceSupportManagerImpl.deviceInfo =
                        deviceList.firstOrNull { Build.MODEL.equals(it.deviceModel, ignoreCase = true) }
                                ?: deviceList.firstOrNull { Build.MANUFACTURER.equals(it.deviceVendor, ignoreCase = true) }
                                ?: oldDeviceInfo

                // initialized is set and listeners are notified even when reading or parsing
                // failed.
                deviceSupportManagerImpl.initialized = true

                UiLog.debug("DeviceSupportManagerImpl", "DeviceSupportManagerImpl.runnable", "Device info in use: " + deviceSupportManagerImpl.deviceInfo)

                // Listeners are called on this thread, after deviceInfo and initialized have been
                // set.
                for (listener in deviceSupportManagerImpl.listeners) {
                    listener.onDeviceSupportChanged()
                }
            }
            // Applies the conversation filter to the chat list.
            5 -> {
                // Entries are refreshed only when the controller is ready and has a listener; at
                // that point allEntries!! throws if allEntries is still null.
                val params = StringBuilder("conversation filter: ")
                val filterChatListController = taskTarget as FilterChatListController
                params.append(filterChatListController.params.filterConversationMask)
                UiLog.debug("FilterChatListController", "setParams.runnable", params.toString())

                if (filterChatListController.ready) {
                    if (filterChatListController.listener != null) {
                        filterChatListController.setEntries(filterChatListController.allEntries!!)
                        filterChatListController.notifyDataSetChanged()
                    }
                }
            }
            // Updates the group chat details.
            6 -> {
                val groupChatDetailsFragment = taskTarget as GroupChatDetailsFragment
                groupChatDetailsFragment.updateToolbarAvatar()
                groupChatDetailsFragment.notifyParticipantsEntries()
            }
            // Updates the header and toolbar of the parent preview fragment.
            7 -> {
                val mediaPreviewPage = taskTarget as MediaExchangePreviewPage
                val parent = mediaPreviewPage.parentFragment

                // Only a MediaExchangePreviewFragment parent is updated; any other parent, or
                // none, is ignored.
                if (parent is MediaExchangePreviewFragment) {
                    parent.updateHeader()
                    parent.updateToolbar()
                }
            }
            // Loads the scheduled messages.
            8 -> {
                // The same loader is first registered as a state listener of ControlManagerImpl
                // and then passed as the result listener of loadDeferredEntries, with a default
                // HistoryFilter.
                val listener = taskTarget as ScheduledMessagesLoader
                // Register.
                (ControlManager.getInstance() as ControlManagerImpl).addStateListener(listener)

                UiLog.debug("ScheduleMessagesManagerImpl", "loadScheduledMessages", "Loading scheduled messages!")

                // Load scheduled messages.
                val historyFilter =
                        HistoryFilter()
                COMLibApp
                        .comLibCoreInstance()
                        .apis()
                        .history()
                        .loadDeferredEntries(listener, historyFilter)
            }
            // Loads the network rating sites that have a location.
            else -> {
                // The rows are read synchronously on the thread running this task and then passed
                // to the callback. The star projection means the cast checks only
                // NetworkRatingCallback, not its type argument.
                val networkRatingDao = WmcDatabase.getInstance().networkRatingDao
                val siteList = networkRatingDao.allNetworkRatingSites

                (taskTarget as NetworkRatingCallback<*>).onResult(siteList)
            }
        }
    }

    val taskTarget: Any
    val taskType: Int

    init {
        this.taskType = taskType
        this.taskTarget = taskTarget
    }
}
