/*
 * Runs one of several UI or background jobs picked by action, with kind carrying the object that
 * branch casts to. Branch 1 is the longest: it loads network ratings that have a location but no
 * address, starts one address lookup per coordinate, and blocks on a latch until all of them count
 * down. It then reloads the whole rating table and hands it to the callback. The secondary
 * constructor uses action 6, which falls to the SMS readiness branch.
 */
package unnamed

import android.content.Intent
import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as dbQuery
import com.google.android.gms.maps.model.LatLng
import com.lanretix.android.cmail.TabNavActivity
import com.lanretix.android.cmail.chats.XmsReceiver
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper
import com.lanretix.android.cmail.chats.ui.messages.StickerOutgoingMessage
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.core.CoreUserInputService
import com.lanretix.android.cmail.db.WmcDatabase
import com.lanretix.android.cmail.location.LocationManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryEntryData
import java.util.LinkedList
import java.util.concurrent.CountDownLatch
import kotlin.jvm.functions.Function0
import unnamed.ChatbotsUtils.isChatbotBlacklisted
import unnamed.ChatbotsUtils.showNotAvailableDialog

class SwitchRunnable2(@JvmField val kind: Any?, @JvmField val action: Int) : Runnable {

    /**
     * Action 6 matches no numbered branch, so run takes the else branch, which works through
     * static calls only.
     */
    constructor(receiver: XmsReceiver, intent: Intent) : this(receiver, 6)

    override fun run() {
        when (action) {
            0 -> {
                val chatsFragment = kind as BaseChatListFragment
                chatsFragment.updateToolbarMenu()
                // A pending action is replayed once and then cleared together with its arguments,
                // so a later run does not replay it.
                val pendingAction = chatsFragment.pendingAction
                if (pendingAction != null) {
                    chatsFragment.onResult(chatsFragment.argsBundle, pendingAction)
                    chatsFragment.pendingAction = null
                    chatsFragment.argsBundle = null
                    // The host activity's pending source and extras are cleared only when it is a
                    // TabNavActivity.
                    if (chatsFragment.activity is TabNavActivity) {
                        val navActivity = chatsFragment.activity as TabNavActivity?
                        navActivity!!.pendingSource = null
                        navActivity.pendingExtras = null
                    }
                }
            }
            1 -> {
                val networkRatingDao = WmcDatabase.getInstance().networkRatingDao
                val localQuery = RoomSQLiteQuery.acquire("SELECT * FROM NETWORK_RATING WHERE has_location=1 AND address IS NULL",
                    0)
                val localDatabase: RoomDatabase = networkRatingDao.database
                // Room check that this blocking read is not running inside a suspending
                // transaction.
                localDatabase.assertNotSuspendingTransaction()
                val localCursor: Cursor = dbQuery(localDatabase, localQuery, false, null)
                val localRatingList = try {
                    // A missing column throws here before any row is read; the finally block still
                    // closes the cursor and releases the query.
                    val idColumn = getColumnIndexOrThrow(localCursor, "_id")
                    val ssidColumn = getColumnIndexOrThrow(localCursor, "ssid")
                    val latitudeColumn = getColumnIndexOrThrow(localCursor, "latitude")
                    val longitudeColumn = getColumnIndexOrThrow(localCursor, "longitude")
                    val hasLocationColumn = getColumnIndexOrThrow(localCursor, "has_location")
                    val whitelistedColumn = getColumnIndexOrThrow(localCursor, "whitelisted")
                    val ratingColumn = getColumnIndexOrThrow(localCursor, "rating")
                    val successiveCallCountColumn = getColumnIndexOrThrow(localCursor, "successive_call_count")
                    val mosMeasuredAtColumn = getColumnIndexOrThrow(localCursor, "mos_measured_at")
                    val mosMeasuredColumn = getColumnIndexOrThrow(localCursor, "mos_measured")
                    val addressColumn = getColumnIndexOrThrow(localCursor, "address")
                    val list = ArrayList<NetworkRating>(localCursor.count)
                    while (localCursor.moveToNext()) {
                        val rating = NetworkRating()
                        // A null id stays null in the entity.
                        if (localCursor.isNull(idColumn)) {
                            rating.rowId = null
                        } else {
                            rating.rowId = localCursor.getLong(idColumn)
                        }
                        rating.setSsid(localCursor.getString(ssidColumn))
                        rating.setLatitude(localCursor.getDouble(latitudeColumn))
                        rating.setLongitude(localCursor.getDouble(longitudeColumn))
                        rating.hasLocation = localCursor.getInt(hasLocationColumn) != 0
                        rating.whitelisted = localCursor.getInt(whitelistedColumn) != 0
                        rating.setRating(localCursor.getFloat(ratingColumn))
                        rating.successiveCallCount = localCursor.getInt(successiveCallCountColumn)
                        // A null timestamp is passed on as null to the converter.
                        rating.mosMeasuredAt = DateConverter.fromTimestamp(if (localCursor.isNull(mosMeasuredAtColumn)) null
                            else localCursor.getLong(mosMeasuredAtColumn))
                        rating.mosMeasured = localCursor.getFloat(mosMeasuredColumn)
                        rating.address = localCursor.getString(addressColumn)
                        list.add(rating)
                    }
                    list
                } finally {
                    // Cursor and pooled query are released even if mapping throws.
                    localCursor.close()
                    localQuery.release()
                }
                // Only coordinates are kept, in row order; the rating objects themselves are not
                // updated here.
                val latLngs = LinkedList<LatLng>()
                for (rating in localRatingList) {
                    latLngs.add(LatLng(rating.latitude, rating.longitude))
                }
                val locationService = LocationManager.getInstance()
                // The callback from kind is wrapped here and read back from the wrapper's data
                // field after the lookups.
                val addressRatingUpdater = CountryCodeTransformer(kind as NetworkRatingCallback<*>)
                val locationManagerImpl = locationService as LocationManagerImpl
                // Count equals the number of coordinates: three rows lacking an address mean three
                // lookups and await returns after three countdowns; with no such rows the count is
                // 0 and await returns at once.
                val latch = CountDownLatch(latLngs.size)
                for (latLng in latLngs) {
                    val latitude = latLng.latitude
                    // Every lookup gets its own updater, all sharing the same wrapper and latch.
                    val addressCallback = AddressRatingUpdater(addressRatingUpdater, latLng, latch)
                    locationManagerImpl.loadAddress(latitude, latLng.longitude, addressCallback)
                }
                // waits until every address lookup has counted the latch down
                try {
                    UiLog.trace("LocationManager", "getAddressList", "Locking the execution.")
                    // Blocks the running thread until the count reaches zero.
                    latch.await()
                } catch (e: InterruptedException) {
                    // On interruption the error is logged and execution falls through to the
                    // reload as if the lookups had finished.
                    UiLog.error("LocationManager", "getAddressList", "Failed locking the execution: " + e.message)
                }
                UiLog.trace("LocationManager", "getAddressList", "Thread unlocked")
                val totalRatingDao = WmcDatabase.getInstance().networkRatingDao
                // This second query reads every row, not only those just looked up, so the
                // callback gets the whole table.
                val totalQuery = RoomSQLiteQuery.acquire("SELECT * FROM NETWORK_RATING", 0)
                val totalDatabase: RoomDatabase = totalRatingDao.database
                totalDatabase.assertNotSuspendingTransaction()
                val totalCursor: Cursor = dbQuery(totalDatabase, totalQuery, false, null)
                val networkRatingList = try {
                    val idColumn = getColumnIndexOrThrow(totalCursor, "_id")
                    val ssidColumn = getColumnIndexOrThrow(totalCursor, "ssid")
                    val latitudeColumn = getColumnIndexOrThrow(totalCursor, "latitude")
                    val longitudeColumn = getColumnIndexOrThrow(totalCursor, "longitude")
                    val hasLocationColumn = getColumnIndexOrThrow(totalCursor, "has_location")
                    val whitelistedColumn = getColumnIndexOrThrow(totalCursor, "whitelisted")
                    val ratingColumn = getColumnIndexOrThrow(totalCursor, "rating")
                    val successiveCallCountColumn = getColumnIndexOrThrow(totalCursor, "successive_call_count")
                    val mosMeasuredAtColumn = getColumnIndexOrThrow(totalCursor, "mos_measured_at")
                    val mosMeasuredColumn = getColumnIndexOrThrow(totalCursor, "mos_measured")
                    val addressColumn = getColumnIndexOrThrow(totalCursor, "address")
                    val list = ArrayList<NetworkRating>(totalCursor.count)
                    while (totalCursor.moveToNext()) {
                        val rating = NetworkRating()
                        if (totalCursor.isNull(idColumn)) {
                            rating.rowId = null
                        } else {
                            rating.rowId = totalCursor.getLong(idColumn)
                        }
                        rating.setSsid(totalCursor.getString(ssidColumn))
                        rating.setLatitude(totalCursor.getDouble(latitudeColumn))
                        rating.setLongitude(totalCursor.getDouble(longitudeColumn))
                        rating.hasLocation = totalCursor.getInt(hasLocationColumn) != 0
                        rating.whitelisted = totalCursor.getInt(whitelistedColumn) != 0
                        rating.setRating(totalCursor.getFloat(ratingColumn))
                        rating.successiveCallCount = totalCursor.getInt(successiveCallCountColumn)
                        rating.mosMeasuredAt = DateConverter.fromTimestamp(if (totalCursor.isNull(mosMeasuredAtColumn)) null
                            else totalCursor.getLong(mosMeasuredAtColumn))
                        rating.mosMeasured = totalCursor.getFloat(mosMeasuredColumn)
                        rating.address = totalCursor.getString(addressColumn)
                        list.add(rating)
                    }
                    list
                } finally {
                    totalCursor.close()
                    totalQuery.release()
                }
                // The callback runs only if the wrapper still holds non-null data.
                val ratingCallback = addressRatingUpdater.data as NetworkRatingCallback<*>?
                if (ratingCallback != null)
                    ratingCallback.onResult(networkRatingList)
            }
            2 -> {
                (kind as Function0<*>).invoke()
            }
            3 -> {
                val stickerMessage = kind as StickerOutgoingMessage
                // With no binding, for example when the message view is not bound, no sticker
                // image is set.
                val msgView = stickerMessage.binding as ChatMessageStickerOutgoingBinding?
                if (msgView != null) {
                    val fileInfo = (stickerMessage.historyEntry as HistoryEntryData<*>).data as FileTransferInfo
                    stickerMessage.setMessageStickerImage(msgView.stateIcon, fileInfo)
                }
            }
            4 -> {
                val chatbotChatFragment = kind as ChatbotChatFragment
                // A blocked chatbot shows the not-available dialog instead of refreshing the
                // toolbar.
                if (isChatbotBlacklisted(chatbotChatFragment.chatUri)) {
                    UiLog.info(chatbotChatFragment.logTag,
                        "onBlacklistConversationChanged.runOnUiThread",
                        "The contact has been blocked remotely")
                    showNotAvailableDialog(chatbotChatFragment.requireContext(),
                        chatbotChatFragment.getChatbotDisplayName())
                } else {
                    chatbotChatFragment.toolbar.setDrawable(chatbotChatFragment.getToolbarIconRes(), true)
                    chatbotChatFragment.setupToolbar()
                }
            }
            5 -> {
                val restoreProgressFragment = kind as RestoreProgressFragment
                // The activity is finished after the home check; a detached fragment throws at the
                // non-null assertion.
                restoreProgressFragment.openHomeIfTaskRoot()
                val activity1 = restoreProgressFragment.activity
                activity1!!.finish()
            }
            else -> {
                val context = COMLibApp.getContext()
                // Three outcomes: without SMS capability a notification is shown at most once,
                // when permission rationale is needed it is shown every time, and otherwise
                // startup proceeds.
                if (!SMSPolicyHelper.getInstance().isEnabled(context)) {
                    UiLog.debug("XmsReceiver", "onValidIntentReceived.runnable", "App cannot send sms!")
                    if (!PreferencesManager.getDefault().getBoolean("pending_messages_not_default_sms_notification_shown", false)) {
                        // The flag is stored before the notification is shown, so later runs skip
                        // it even if showing fails.
                        PreferencesManager.getDefault().putBoolean("pending_messages_not_default_sms_notification_shown", true)
                        XmsReceiver.showPendingMessagesNotification(context)
                    }
                } else if (PermissionUtils.shouldShowRationale(context)) {
                    UiLog.debug("XmsReceiver", "onValidIntentReceived.runnable", "Missing Critical Group Permissions")
                    XmsReceiver.showPendingMessagesNotification(context)
                } else {
                    UiLog.debug("XmsReceiver", "onValidIntentReceived.runnable", "Initializing COMLib earlier")
                    // The input service is started before the control manager is initialized.
                    CoreUserInputService.startInputService(false)
                    (ControlManager.getInstance() as ControlManagerImpl).initialize(0, false)
                }
            }
        }

    }

}
