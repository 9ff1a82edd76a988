/*
 * Receives message events and forwards them to native callbacks while the agent is enabled. Each
 * entry point first checks that the required identifiers are present, logging and dropping the
 * event otherwise. It then drops the event with a log if sEnabled is false. Only the message id is
 * passed on, plus the sender, MIME type and delivery flag for received messages.
 */
package com.dortatra.wcl.sdk.plugin;

import android.os.Bundle;

import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

public class PluginAgent 
{
	private static final String TAG = "COMLib.PluginAgent";
	
	/**
	 * Changed only by start and stop; while false, every valid event is logged and discarded.
	 */
	private static boolean sEnabled;
	
	/**
	 * Only messageId is forwarded; the other arguments are accepted but unused.
	 */
	public static void onMessageDeleted(String messageId, String messageSender, String conversationId, String messageUserId, String messageSubject,
										String messageHeader, int messageType, String messageMimeType, String messageThumbnailMimeType,
										String thumbnail, Bundle obj) 
	{
		if(messageId == null )
		{
			ReportManagerAPI.error(TAG, "onMessageDeleted: invalid message | id=" + messageId);
		}
		else 
		{
			if(!sEnabled)
			{
				ReportManagerAPI.error(TAG, "onMessageReceived: not enabled");
				return;
			}
			cbOnMessageDeleted(messageId);
		}		
	}
	
	/**
	 * Requires both messageId and messageSender; either being null logs an error and drops the
	 * event.
	 */
	public static void onMessageReceived(String messageId, String messageSender, String conversationId, String messageUserId, String messageSubject,
										String messageHeader, int messageType, String messageMimeType, String messageThumbnailMimeType,
										String thumbnail, boolean isDelivered, Bundle obj) 
	{
		if(messageId == null || messageSender == null)
		{
			ReportManagerAPI.error(TAG, "onMessageReceived: invalid message | id=" + messageId + ", messageSender=" + messageSender);
		}
		else
		{
			if(!sEnabled)
			{
				ReportManagerAPI.error(TAG, "onMessageReceived: not enabled");
				return;
			}
			// The MIME type is wrapped in a MediaType, and no file store path is passed.
			cbOnMessageReceived(messageId, messageSender, new MediaType(messageMimeType), null, isDelivered);
		}
	}
	
	public static void onMessageUpdated(String messageId, String messageSender, String conversationId, String messageUserId, String messageSubject,
										String messageHeader, int messageType, String messageMimeType, String messageThumbnailMimeType,
										String thumbnail, Bundle obj) 
	{
		if(messageId == null )
		{
			ReportManagerAPI.error(TAG, "onMessageUpdated: invalid message | id=" + messageId);
		}
		else
		{
			if(!sEnabled)
			{
				ReportManagerAPI.error(TAG, "onMessageReceived: not enabled");
				return;
			}
		
			cbOnMessageUpdated(messageId);
		}
	}

	// Core methods

	private static void start() {
		sEnabled = true;
	}

	/**
	 * Disables forwarding; later events are logged and dropped.
	 */
	private static void stop() {
		sEnabled = false;
	}

	// Jni callbacks prototype
	
	static private native void cbOnMessageDeleted(String messageId);
	
	/**
	 * Native receiver for incoming messages; fileStorePath is always null when called from
	 * onMessageReceived.
	 */
	static private native void cbOnMessageReceived(String messageID, String messageSender, MediaType mimeType, FileStorePath fileStorePath, boolean isDelivered);
	
	static private native void cbOnMessageUpdated(String messageId);
}
