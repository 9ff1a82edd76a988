/*
 * Runs one of three jobs chosen by type, with result and resultMap carrying that job's inputs.
 * Type 0 gates a contact capabilities sync, type 1 refreshes a SIM banner in a group MMS chat
 * fragment, and type 2 renders a static map image into a location notification. Any other type
 * does nothing. Inputs of the wrong kind for the chosen job fail at the cast.
 */
package unnamed

import com.bumptech.glide.Glide
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Point
import android.os.BatteryManager
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.notifications.ChatNotificationUtils
import com.dortatra.wcl.COMLibApp
import com.calmetra.libs.notifications.SimpleNotification
import java.util.concurrent.ExecutionException

class MultiTaskRunnable7(
    @JvmField val type: Int,
    @JvmField val result: Any?,
    @JvmField val resultMap: Any?
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val syncManager = result as ContactsSyncManager
                val mapData = resultMap as Map<String, MessageInfo>

                UiLog.debug(
                    "AndroidContactsSyncManager",
                    "updateCapabilities.runnable",
                    "capabilitiesMap=" + mapData.size
                )

                // The checks run in this order, and the first one that fails decides the outcome.
                // In every failing case, including not charging, the map is merged into
                // pendingCapabilities and no sync task is submitted. A later value for the same
                // key replaces the earlier pending one.
                when {
                    !RemoteConfig.instance.isAvailable() -> {
                        UiLog.debug(
                            "AndroidContactsSyncManager",
                            "updateCapabilities.runnable",
                            "Configuration is not ready. Discarding request..."
                        )
                        syncManager.pendingCapabilities.putAll(mapData)
                    }

                    !(ControlManager.getInstance() as ControlManagerImpl).isRegistered() -> {

                        UiLog.debug(
                            "AndroidContactsSyncManager",
                            "updateCapabilities.runnable",
                            "User is not registered. Discarding request..."
                        )
                        syncManager.pendingCapabilities.putAll(mapData)
                    }

                    !PermissionUtils.areAllPermissionsGranted(Manifest.permission.WRITE_CONTACTS) -> {

                        UiLog.error(
                            "AndroidContactsSyncManager",
                            "updateCapabilities.runnable",
                            "Contact write permission not granted"
                        )
                        syncManager.pendingCapabilities.putAll(mapData)
                    }

                    CapabilitiesManager.getInstance().getPollingRemaining() > 0L -> {

                        UiLog.debug(
                            "AndroidContactsSyncManager",
                            "updateCapabilities.runnable",
                            "We are still doing initial polling. Waiting for that to finish..."
                        )
                        syncManager.pendingCapabilities.putAll(mapData)
                    }

                    else -> {
                        // Sticky broadcast: reading the current battery state needs no receiver
                        val batteryStatus =
                            FragmentUtils.registerReceiverCompat(COMLibApp.getContext(), null, IntentFilter(Intent.ACTION_BATTERY_CHANGED), true)
                        // A missing plugged extra yields -1, which matches none of the three power
                        // sources and so counts as not charging.
                        val prevPlugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
                        if (prevPlugged == BatteryManager.BATTERY_PLUGGED_AC
                            || prevPlugged == BatteryManager.BATTERY_PLUGGED_USB
                            || prevPlugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {

                            // The task is named after the map's hash code and placed on
                            // ContactsSyncManager's strand; the sync task receives the same map
                            // that was checked.
                            val taskBuilder = WmcTask.TaskBuilder(
                                "AndroidContactsSyncUpdateCapabilitiesTask." + mapData.hashCode()
                            )
                            taskBuilder.setStrand(ContactsSyncManager.strand)

                            taskBuilder.setRunnable(ContactCapabilitiesSyncTask(0).apply {
                                capabilities = mapData
                            })

                            SettingAction.submitTask(taskBuilder)
                        } else {

                            UiLog.debug(
                                "AndroidContactsSyncManager",
                                "updateCapabilities.runnable",
                                "Device is not charging. Discarding request..."
                            )
                            syncManager.pendingCapabilities.putAll(mapData)
                        }
                    }
                }
            }
            1 -> {
                val fragment = result as GroupMmsChatFragment
                val bannerIdsList = resultMap as ArrayList<String?>

                // The banner id list is passed through unchanged, and its entries may be null.
                fragment.updateSimBanner(bannerIdsList)
            }
            2 -> {
                val coordinates = result as LocationCoordinates
                val notification = resultMap as NotificationPerson?
                try {
                    // The map is sized to the full display width and the chat_ft_map_height
                    // dimension. The same width and height are used both for the map URL and for
                    // Glide's decode size.
                    var context: Context = COMLibApp.getContext()
                    val mapHeight = context.resources.getDimensionPixelSize(R.dimen.chat_ft_map_height)
                    // On API 30 and above, the application context is replaced by one from
                    // createVisualContext before the display size is read from it.
                    if (FragmentUtils.isAtLeastSdk(30)) {
                        context = FragmentUtils.createVisualContext(context, 0)
                    }
                    val point: Point = DisplayUtils.getDisplaySizeFromContext(context)
                    val requestBuilder = Glide.with(context).asBitmap()
                    requestBuilder.load(LocationUtils.buildStaticMapUrl(
                        coordinates.latitude,
                        coordinates.longitude,
                        point.x,
                        mapHeight
                    ))
                    // get() blocks until Glide finishes or fails loading, so this job must run off
                    // the main thread.
                    val mapBitmap = requestBuilder.submit(point.x, mapHeight).get() as Bitmap?

                    if (mapBitmap != null && notification is SimpleNotification) {
                        notification.setBigPictureStyle(mapBitmap)
                        ChatNotificationUtils.applyNotificationStyle(notification, true)
                        notification.notifyNotificationChanged()
                    }
                } catch (e: InterruptedException) {

                    UiLog.error(
                        "NotificationUtils",
                        "loadLocationMapIntoNotification.runnable",
                        "loadLocationMapIntoNotification. $e"
                    )
                } catch (e: ExecutionException) {

                    UiLog.error(
                        "NotificationUtils",
                        "loadLocationMapIntoNotification.runnable",
                        "loadLocationMapIntoNotification. $e"
                    )
                }
            }
        }
    }
}
