/*
 * Receives FCM push messages and either sends only an ack or lets the base receiver process them,
 * depending on the push sync state. When the state is IDLE, the push is acked through
 * processUnhandledPush. Otherwise a handler built from the message decides, and processing
 * continues only when that handler is not enabled. Token updates go to the base receiver first.
 */
package com.lanretix.android.cmail.config

import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.core.CoreUserInputService
import com.lanretix.android.cmail.push.PushNotificationsManager
import com.dortatra.wcl.sdk.push.fcm.FCMMessageReceiver
import com.google.firebase.messaging.RemoteMessage
import unnamed.AppUtils
import unnamed.ControlManagerImpl
import unnamed.PushAckSender
import unnamed.PushConfig
import unnamed.MessageHandlerFactory
import unnamed.SingletonHolder
import unnamed.UiLog
import unnamed.SyncState
import unnamed.createPushClientConfig

/**
 * Firebase messaging service that receives push messages from FCM.
 */
class WMCFirebaseMessagingReceiver : FCMMessageReceiver()
{
	@Synchronized
	override fun onMessageReceived(message: RemoteMessage)
	{
		UiLog.debug(TAG, "onMessageReceived", "from=" + message.from + "; data=" + message.data)

		if (PushNotificationsManager.syncState.value == SyncState.IDLE)
		{
			processUnhandledPush(message)
		}
		else
		{
			val messageType = MessageHandlerFactory.createHandler(message)

			if (!messageType.isEnabled())
			{
				// The input service is started only when the control manager reports it is not
				// registered, before the base receiver processes the message.
				if (!(ControlManager.getInstance() as ControlManagerImpl).isRegistered)
				{
					CoreUserInputService.startInputService(false)
				}
				super.onMessageReceived(message)
			}
		}
	}

	@WorkerThread
	override fun onNewToken(token: String)
	{
		super.onNewToken(token)

		UiLog.debug(TAG, "onNewToken", "")

		if (!AppUtils.isPushNotificationEnabled())
		{
			SingletonHolder.getInstance()
		}
	}

	/**
	 * Sends the ack for a push that arrived while the push service was not ready to process it.
	 * @param message The push message
	 */
	private fun processUnhandledPush(message: RemoteMessage)
	{
		// Both values must be non-empty; if either is missing or empty, no ack is sent and only a
		// warning is logged.
		val pnId = message.data["pnId"] as String?
		val pnVersion = message.data["pnVersion"] as String?

		if (!TextUtils.isEmpty(pnId) && !TextUtils.isEmpty(pnVersion))
		{
			val pushClientConfig = createPushClientConfig()
			val pushAckSender = PushAckSender(pushClientConfig, PushConfig.ackUrl)

			pushAckSender.sendAck(pnId!!, pnVersion!!)
		}
		else
		{
			UiLog.warn(TAG, "onMessageReceived", "No information to send the unprocessed ack")
		}
	}

	companion object
	{
		private const val TAG = "WMCFirebaseMessagingReceiver"
	}
}
