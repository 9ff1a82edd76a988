/*
 * Finishes an external "start chat" request after the user answers an unblock prompt. A rejection
 * is logged and the activity closes. An acceptance reports a chat-opened analytics event, then
 * builds a chat intent for the first recipient with the message text, source name and
 * participants. It starts that intent with the new-task flag and then closes the activity, so the
 * activity finishes on both paths.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.lanretix.android.cmail.external.ExternalIntentReceiverActivity;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.report.ReportGenericData;

import java.util.ArrayList;

public final class UnblockChatCallback implements BlackListListener
{
	public final ExternalIntentReceiverActivity activity;
	public final boolean isGroup;
	public final URI[] recipientUris;
	public final String sourceName;
	public final String messageText;
	public final ArrayList participants;

	public UnblockChatCallback( final ExternalIntentReceiverActivity activity, final String sourceName, final String messageText, final boolean isGroup, final URI[] recipientUris, final ArrayList deduplicated )
	{
		this.activity = activity;
		this.sourceName = sourceName;
		this.messageText = messageText;
		this.isGroup = isGroup;
		this.recipientUris = recipientUris;
		participants = deduplicated;
	}

	@Override
	public final void onTransferUpdated( final URI uri, final boolean success )
	{
		final String[] allowedKeyboardPackages = ExternalIntentReceiverActivity.allowedKeyboardPackages;
		if ( !success )
		{
			UiLog.debug( activity.logTag, "startChat", "unblock rejected" );
			activity.finish();
		}
		else
		{
			activity.getClass();
			// Only the first URI is the chat target; an empty array throws
			// ArrayIndexOutOfBoundsException here.
			final URI uri2 = recipientUris[ 0 ];
			// Reported with the "external-action" origin before the chat is launched.
			final ReportGenericData event = UxReportFactory.chatOpened( 1, "external-action" );
			final ReportCallback analyticsManager = AnalyticsManager.getInstance();
			analyticsManager.onReportSubmitted( event );
			final IntentCreator instance = TypingNotificationHelper.getSharedInstance();
			final Context appContext = activity.getApplicationContext();
			instance.getClass();
			final Intent intent = IntentCreator.createChatIntentWithAttachments( appContext, uri2, isGroup, messageText, -1, false, sourceName, participants );
			IntentUtils.addNewTaskFlag( intent );
			// The launch goes through internalStartActivity, and finish follows straight after.
			activity.internalStartActivity( intent );
			activity.finish();
		}
	}
}
