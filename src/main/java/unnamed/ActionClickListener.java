package unnamed;

import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.chats.ui.messages.ChatbotMessageHolder;
import com.lanretix.android.cmail.components.bottombar.BottomBarItem;
import com.lanretix.android.cmail.media.ui.AudioPlayerActivity;
import com.lanretix.android.cmail.provisioning.ui.ProvisioningActivity;
import com.lanretix.android.cmail.store.ui.chatbots.categories.ChatbotsCategoriesActivity;
import com.dortatra.wcl.ChatbotMessage;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.URI;

/**
 * View click listener that runs one of several actions on its target, chosen by the action number.
 */
public final class ActionClickListener implements View.OnClickListener
{
	public final Object target;

	public final int action;

	public ActionClickListener(Object target, int action)
	{
		this.action = action;
		this.target = target;
	}

	@Override
	public void onClick(View view)
	{
		// Each action number expects a different target type; a target of the wrong type throws
		// ClassCastException on click.
		switch (action)
		{
			case 0:
			{
				CallbackAdapter4 callback = (CallbackAdapter4) ((BottomBarItem) this.target).listener;
				AudioPlayerActivity activity = (AudioPlayerActivity) callback.owner;
				// Toggles playback: pauses if playing, otherwise plays the activity's media path,
				// logging the media stream volume first.
				if (((DefaultAudioPlayer) AudioPlayers.getPlayer()).isPlaying())
				{
					((DefaultAudioPlayer) AudioPlayers.getPlayer()).pause();
				}
				else
				{
					Logger3.debug(activity.logTag, "createPlayAction.setAction",
					              "Media Volume Level: "
					              + ((AudioManager) activity.getSystemService("audio")).getStreamVolume(3));
					AudioPlayer player = AudioPlayers.getPlayer();
					String mediaPath = activity.mediaPath;
					((DefaultAudioPlayer) player).play(-1, mediaPath);
				}
				break;
			}

			case 1:
			{
				ChatbotMessageHolder holder = (ChatbotMessageHolder) this.target;
				Fragment fragment = holder.fragment;
				FragmentActivity activity = fragment.getActivity();
				// The chatbot screen opens only while the hosting activity is still valid.
				if (FragmentUtils.isActivityValid(activity))
				{
					ChatbotMessage data = (ChatbotMessage) ((HistoryEntryData) holder.entry).getData();
					IntentFactory intentFactory = AppContextHolder.getSharedInstance();
					FragmentActivity currentActivity = fragment.getActivity();
					URI botUri = data.getBotUri();
					intentFactory.getClass();
					activity.startActivity(IntentFactory.createChatbotIntent(currentActivity, botUri));
				}
				break;
			}

			case 2:
				((ChatbotsCategoriesActivity) this.target).finish();
				break;

			case 3:
			{
				ContactEditorFragment fragment = (ContactEditorFragment) this.target;
				if (fragment.isActive())
				{
					fragment.deactivate();
				}
				else
				{
					fragment.activate();
				}
				break;
			}

			case 4:
			{
				PresenceFragment fragment = (PresenceFragment) this.target;
				Intent intent = new Intent();
				intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_PRESENCE_ADDITIONAL_DATA", fragment.getAdditionalData());
				fragment.getActivity().setResult(-1, intent);
				fragment.getActivity().finish();
				break;
			}

			// Any action number above 4 sends the OTP on a provisioning activity.
			default:
				((ProvisioningActivity) target).sendOtp();
				break;
		}
	}
}
