/*
 * Decides whether a data push can be handled and, if so, decodes it and turns it into either a
 * sync or a direct notification. isEnabled rejects unknown pnType values, then decrypts and parses
 * the payload with PushConfig.cipherParams. The outcome goes into parser.result, either at once or
 * after an OkHttp download for URL-typed content. An observer on that result picks one of three
 * paths. An unknown group chat gets an ack and a generic attention notification. A non-idle sync
 * state gets an ack followed by PushAckSyncLambda. Otherwise the push is stored in the database
 * and shown through a notification builder chosen by message type. sendAck is shared by these
 * paths and hands its outcome to PushAckCallback.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as dbQuery
import com.lanretix.android.cmail.db.WmcDatabase
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.lanretix.android.cmail.push.PushContentDownloadCallback
import com.lanretix.android.cmail.push.PushDownloadFailureCallback
import com.lanretix.android.cmail.push.PushMessage
import com.lanretix.android.cmail.push.PushNotificationParser
import com.lanretix.android.cmail.push.PushNotificationsManager
import unnamed.AndroidUtils
import com.dortatra.wcl.sdk.push.PushWCSParser
import java.util.Arrays
import okhttp3.Request

class PushNotificationV3Handler(messageData: Map<String, String>) : DataBackedRequest(messageData) {
    /**
     * Handle push notification asynchronously.
     *
     * @return True if the push has been handled, false if it cannot be handled
     */
    override fun isEnabled(): Boolean {
        val messageTypes = MessageConstants.messageTypes
        // This is the only check that makes isEnabled return false; every path after it returns
        // true.
        if (data["pnType"] !in messageTypes) {
            UiLog.debug("V3PushNotificationHandler", "handle", "We can only handle pnType = ${Arrays.toString(messageTypes)}")
            return false
        }

        // Without cipher params the push cannot be decrypted, yet true is returned, so the push
        // counts as accepted and nothing further happens.
        val cipherParams = PushConfig.cipherParams
        if (cipherParams == null) {
            UiLog.warn("V3PushNotificationHandler", "handle", "Unable to get cipher params")
            return true
        }

        val parser = PushNotificationParser(data, cipherParams)
        // A failure at any stage (WCS parse, decrypt, message parse, URL extraction) puts
        // resultOf(null) into the same result, so the observer below handles all of them the same
        // way.
        val push = PushWCSParser.parse(data)
        val parseResult = parser.result
        if (push == null) {
            UiLog.warn("PushNotificationParser", "parse.run", "PushWCSParser.parse failed")
            parseResult.setResult(PushNotificationParser.resultOf(null))
        } else if (!push.decrypt(cipherParams)) {
            UiLog.warn("PushNotificationParser", "parse", "push.decrypt failed")
            parseResult.setResult(PushNotificationParser.resultOf(null))
        } else {
            val msg = push.parse()
            if (msg == null) {
                UiLog.warn("PushNotificationParser", "parse.run", "push.parse failed")
                parseResult.setResult(PushNotificationParser.resultOf(null))
            } else if (msg.contentType.tag == 4) {
                // The content has to be downloaded from the given url
                val url = msg.asUrl()
                if (url == null) {
                    UiLog.warn("PushNotificationParser", "parse.run", "msg.asUrl failed")
                    parseResult.setResult(PushNotificationParser.resultOf(null))
                } else {
                    // In this branch the result is not set here; both download callbacks receive
                    // the parser whose result the observer watches.
                    val value = url.value
                    val onContent = PushContentDownloadCallback(push, parser)
                    val onFailure = PushDownloadFailureCallback(parser)
                    val httpClient = MessageConstants.defaults
                    val requestBuilder = Request.Builder()
                    requestBuilder.url(value)
                    // enqueue returns immediately and the request runs on OkHttp's dispatcher, so
                    // isEnabled can return before the content arrives.
                    httpClient.newCall(requestBuilder.build()).enqueue(HttpResponseCallback(onFailure, onContent))
                }
            } else {
                // Non-URL content is parsed inline from the decrypted push and the parsed message.
                parseResult.setResult(PushNotificationParser.resultOf(parser.parseMessage(push, msg)))
            }
        }

        // Every branch except the download one may have set the result before this observer is
        // attached.
        parseResult.observe { result: PushNotificationParser.ParseResult ->
            when (result.status) {
                PushNotificationParser.ParseStatus.SUCCESS -> {
                    val parsedData = result.data
                    UiLog.trace("V3PushNotificationHandler", "handleParseResult", "Handling push with data: $parsedData")
                    // A SUCCESS result is expected to carry data; a null here throws.
                    val pushData: PushMessage = parsedData!!

                    val groupChat = pushData.groupInfo
                    val chatId = groupChat?.convClean
                    val pnsGroup = pushData.type

                    // Group invites skip this lookup because they introduce a chat; every other
                    // group message needs its conversation id present in KNOWN_GROUP_CHAT.
                    if (chatId != null && pushData !is PushMessage.GroupChatInviteMessage) {
                        val knownGroupChatDao = WmcDatabase.getInstance().knownGroupChatDao
                        // The query takes one bind argument and comes from Room's shared query
                        // pool, which is why it is released in the finally block.
                        val query = RoomSQLiteQuery.acquire("SELECT * FROM KNOWN_GROUP_CHAT WHERE gcConversationId = ?", 1)
                        if (chatId == null) {
                            query.bindNull(1)
                        } else {
                            query.bindString(1, chatId)
                        }
                        val database = knownGroupChatDao.database as RoomDatabase
                        // Room's guard that this blocking query is not running inside a suspending
                        // transaction.
                        database.assertNotSuspendingTransaction()
                        val cursor = dbQuery(database, query, false, null)
                        // Only the first matching row is read. The finally block closes the cursor
                        // and returns the query to the pool even if a column lookup throws.
                        val knownChat = try {
                            val conversationIdIndex = getColumnIndexOrThrow(cursor, "gcConversationId")
                            val historyIdIndex = getColumnIndexOrThrow(cursor, "historyId")
                            if (cursor.moveToFirst()) {
                                KnownGroupChat(cursor.getString(conversationIdIndex), cursor.getInt(historyIdIndex))
                            } else {
                                null
                            }
                        } finally {
                            cursor.close()
                            query.release()
                        }
                        // For an unknown chat, the ack uses the non-default path (sender.sendAck
                        // with pnVersion) and the attention notification gets false. The observer
                        // then stops handling this result.
                        if (knownChat == null) {
                            UiLog.debug("V3PushNotificationHandler", "handlePushNotificationMessage", "We don't know the group chat $chatId to handle $pnsGroup, showing generic notification..")
                            sendAck(pushData, false)
                            AppNotificationManager.showRequestAttentionNotification(false)
                            return@observe
                        }
                    }

                    // The sync path is taken when the sync state is not IDLE, unless the push is a
                    // push-eligible FileMessage. Example: a TextMessage during a sync is acked and
                    // synced. An eligible FileMessage during a sync, or any message while IDLE,
                    // goes to the direct notification below.
                    if (PushNotificationsManager.syncState.value != SyncState.IDLE &&
                        (pushData !is PushMessage.FileMessage || !pushData.isPushEligible())
                    ) {
                        UiLog.debug("V3PushNotificationHandler", "handlePushNotificationMessage", "Comlib is ready to handle $pnsGroup push data, syncing..")
                        // Uses the default ack path; PushAckSyncLambda travels as onAcked into
                        // PushAckCallback.
                        sendAck(pushData, onAcked = PushAckSyncLambda(pushData))
                    } else {
                        val isGroupChatInvite = pushData is PushMessage.GroupChatInviteMessage
                        if (isGroupChatInvite) {
                            // Track that we now know about this group chat
                            LogHelper.debug("Adding ", groupChat?.convClean, " to known group chats..", "V3PushNotificationHandler", "handlePushNotificationMessage")
                            // An invite must carry groupInfo. Its id is stored with its own
                            // hashCode as the historyId, for example "abc" gives 96354.
                            val groupChatId = groupChat!!.convClean
                            KnownGroupChatsSynchronizer.insertGroupChats(
                                listOf(
                                    KnownGroupChat(
                                        groupChatId,
                                        groupChatId.hashCode()
                                    )
                                )
                            )
                        }

                        // Show a Comlib-free notification
                        LogHelper.debug("Showing a Comlib-free ", pnsGroup, " notification..", "V3PushNotificationHandler", "handlePushNotificationMessage")
                        val pushDataMap = pushData.data
                        val syncId = pushData.messageId
                        // The message id is marked in flight before its data is written.
                        PushNotificationsManager.inFlightSyncIds.add(syncId)
                        val storedPushDao = WmcDatabase.getInstance().sessionDao
                        // Stores the push data with ack tags for this syncId added by addAckTags,
                        // using false as the flag.
                        val storedPush = SyncPushData(syncId, PushNotificationsManager.addAckTags(pushDataMap, syncId, false))
                        val database = storedPushDao.database
                        database.assertNotSuspendingTransaction()
                        // If the insert throws, endTransaction runs without
                        // setTransactionSuccessful and the insert is rolled back.
                        database.beginTransaction()
                        try {
                            storedPushDao.entityAdapter.insert(arrayOf(storedPush))
                            database.setTransactionSuccessful()
                        } finally {
                            database.endTransaction()
                        }

                        // This when has no else branch, so it must stay exhaustive over
                        // PushMessage's subtypes; a new subtype will not compile here until it is
                        // mapped.
                        val notification: PushNotificationActions = when (pushData) {
                            is PushMessage.LocationMessage -> LocationPushNotification(pushData)
                            is PushMessage.TextMessage -> TextPushNotification(pushData)
                            is PushMessage.FileMessage -> PushFileNotificationBuilder(pushData)
                            is PushMessage.RichCardMessage -> RichCardNotificationBuilder(pushData)
                            is PushMessage.GroupChatInviteMessage -> GroupChatInviteNotification(pushData)
                        }
                        // The service is resolved on first access and without locking, because of
                        // LazyThreadSafetyMode.NONE.
                        notification.lazyService = lazy(LazyThreadSafetyMode.NONE) { MessageConstants.defaults }
                        // Once the built style is ready, it goes to PushNotificationReadyHandler
                        // together with this handler and the push.
                        notification.buildStyle().whenReady(PushNotificationReadyHandler(this@PushNotificationV3Handler, pushData))
                    }
                }

                // A local parse error is only reported, with the raw data map; no ack and no
                // notification follow.
                PushNotificationParser.ParseStatus.LOCAL_ERROR -> UiLog.reportAssertException(
                    RuntimeException("Unexpected local error when parsing " + data)
                )

                PushNotificationParser.ParseStatus.SERVER_UNREACHABLE -> {
                    UiLog.trace(
                        "V3PushNotificationHandler",
                        "handleParseResult",
                        "Server unreachable, showing request attention notification"
                    )
                    // Unlike the unknown-chat case, the flag passed here is whether the app is in
                    // the foreground.
                    AppNotificationManager.showRequestAttentionNotification(AppUtils.isApplicationInForeground())
                }
            }
        }
        // True means accepted, not finished; handling continues in the observer and in any pending
        // download.
        return true
    }

    /**
     * Sends the ack for a push and passes the outcome, together with onAcked, to PushAckCallback.
     * The default path posts the message's ack JSON to PushConfig.ackUrl. The other path delegates
     * to sender.sendAck with messageId and pnVersion.
     */
    internal fun sendAck(
        data: PushMessage,
        useComlibFree: Boolean = true,
        onAcked: Function1<*, *>? = null
    ) {
        val baseUrl = PushConfig.ackUrl
        val sender = PushAckSender(
            MessageConstants.defaults,
            baseUrl
        )
        val result: Callback<Int>
        if (useComlibFree) {
            result = Callback<Int>(null)
            // An empty ack URL sends no request; the callback completes with 0 at once, which the
            // log reads as not delivered.
            if (baseUrl.isEmpty()) {
                UiLog.debug("PushNotificationAckSender", "sendAck", "Received base url is empty, result is ack not delivered")
                result.setValue(0)
            } else {
                sender.postAck(
                    result,
                    data.messageId,
                    data.getAckJson(),
                    false
                )
            }
        } else {
            result = sender.sendAck(data.messageId, data.pnVersion)
        }
        // Both paths end here, so onAcked is attached the same way whichever path produced the
        // result.
        result.whenReady(PushAckCallback(onAcked, 1))
    }
}
