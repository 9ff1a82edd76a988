/*
 * Works out how message and file revocation should behave. The global options come from remote
 * configuration when it holds a value, mapped through mapRevokeType, and otherwise from the stored
 * app setting. Per-conversation options come from peer settings, falling back to the app setting.
 * isRevoked and isFileRevoked read a message's state to decide whether it has been revoked.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.peers.PeerSettingsManager;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.GroupChatMessage;

public final class RevocationDefaults
{
	public static int getMessageRevokeOption()
	{
		int revokeOption = RemoteConfig.instance.getInt("/application/serviceproviderext/joyn/ux/msgfbdefault", -2);
		// A config value of -2, the default passed to getInt, means none is set, so the stored
		// setting is returned as it is, without mapping.
		return revokeOption == -2 ? ((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.revokeTypeOption).intValue() : mapRevokeType(revokeOption);
	}

	public static int getFileRevokeOption()
	{
		int revokeOption = RemoteConfig.instance.getInt("/application/serviceproviderext/joyn/ux/ftfbdefault", -2);
		return revokeOption == -2 ? ((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.revokeFileTypeOption).intValue() : mapRevokeType(revokeOption);
	}

	public static int getRevokeType(@NonNull ConversationId conversationId)
	{
		return ((PeerSettingsManagerImpl) PeerSettingsManager.getInstance()).getInteger(conversationId, "revocation_type_option", ((AppSettingsManager) SettingsManager.getInstance()).getSettingValueOrDefault(AppSettingKey.revokeTypeOption));
	}

	public static int getFileRevokeType(@NonNull ConversationId conversationId)
	{
		// A conversation whose message revoke type is 1 forces 1 for files too, without reading
		// the file setting.
		if (getRevokeType(conversationId) == 1)
		{
			return 1;
		}

		return ((PeerSettingsManagerImpl) PeerSettingsManager.getInstance()).getInteger(conversationId, "revoke_file_type_option", ((AppSettingsManager) SettingsManager.getInstance()).getSettingValueOrDefault(AppSettingKey.revokeFileTypeOption));
	}

	public static int mapRevokeType(int revokeType)
	{
		// Config values map -1 to 1, 0 to 0 and 1 to 2; for example, a config of 1 yields 2.
		switch (revokeType)
		{
			case -1:
				return 1;
			case 0:
				return 0;
			case 1:
				return 2;
		}

		// Any other value is reported and treated as 1, the same result as -1.
		UiLog.reportAssertException(new UnsupportedOperationException("Unsupported remote revoke type: " + revokeType));

		return 1;
	}

	/**
	 * Return whether the message {@code message} is revoked or not.
	 *
	 * @param message the chat message
	 * @return {@code true} if {@code message} is revoked, {@code false} otherwise
	 */
	public static boolean isRevoked(@Nullable ChatMessage message)
	{
		if (message == null)
		{
			return false;
		}

		// Only sent messages can count as revoked; a sent group message also counts when its
		// partial revocation state is SOME or FULL.
		if (message.getState() == ChatMessage.State.STATE_SENT)
		{
			if (message.getTimeoutState() == ChatMessage.TimeoutState.TIMEOUT_STATE_REVOCATION)
			{
				return true;
			}

			if (message instanceof GroupChatMessage)
			{
				GroupChatMessage groupMsg = (GroupChatMessage) message;
				GroupChatMessage.PartialState revocationPartialState = groupMsg.getRevocationPartialState();
				return revocationPartialState == GroupChatMessage.PartialState.SOME || revocationPartialState == GroupChatMessage.PartialState.FULL;
			}
		}

		return false;
	}

	/**
	 * Return whether the file transfer message {@code FileTransferInfo} is revoked or not.
	 *
	 * @param ftMsg the FT message
	 * @return {@code true} if {@code ftMsg} is revoked, {@code false} otherwise
	 */
	public static boolean isFileRevoked(@Nullable FileTransferInfo ftMsg)
	{
		if (ftMsg == null)
		{
			return false;
		}

		if (ftMsg.getState() == FileTransferInfo.State.FT_STATE_TRANSFERRED && ftMsg.getTimeoutState() == FileTransferInfo.TimeoutState.FT_TIMEOUT_STATE_REVOCATION)
		{
			return true;
		}

		// Files that are sending or transferred also count when their partial revocation state is
		// FULL or SOME.
		switch (ftMsg.getState())
		{
			case FT_STATE_SENDING:
			case FT_STATE_TRANSFERRED:
				return ftMsg.getRevocationPartialState() == FileTransferInfo.PartialState.FULL || ftMsg.getRevocationPartialState() == FileTransferInfo.PartialState.SOME;

			default:
				break;
		}

		return false;
	}
}
