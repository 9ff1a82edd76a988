/*
 * Routes a view click to one action chosen by the number given at construction, casting the stored
 * target to the type that action expects, so a number paired with the wrong target fails with a
 * ClassCastException. Numbers with no case of their own, such as 5 to 8 or negatives, fall to the
 * default branch and treat the target as a ProvisioningActivity. Most branches read state already
 * held by the target and hand off to it or to a static helper.
 */
package unnamed;

import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.lanretix.android.cmail.components.bottombar.BottomBarItem;
import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileFragment;
import com.lanretix.android.cmail.media.ui.AudioPlayerActivity;
import com.lanretix.android.cmail.provisioning.ui.ProvisioningActivity;
import com.lanretix.android.cmail.store.ui.chatbots.categories.ChatbotsCategoriesActivity;
import com.dortatra.wcl.ChatbotMessage;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.URI;
import com.calmetra.wmc.uicomponents.font.FontCheckBox;

/**
 * View click listener that runs one of several actions on its target, chosen by the action number.
 * Kinds 11 and 12 also take an item: the contact action or the checkbox that was clicked.
 */
public final class ActionClickListener implements View.OnClickListener
{
	public final Object target;

	public final int action;

	public final Object item;

	/**
	 * Leaves item null, so it suits only kinds that never read item; kind 11 or 12 built this way
	 * throws a NullPointerException on click.
	 */
	public ActionClickListener(Object target, int action)
	{
		this.action = action;
		this.target = target;
		this.item = null;
	}

	/**
	 * The action number comes first here, unlike the two-argument constructor where the target
	 * leads.
	 */
	public ActionClickListener(int actionType, Object owner, Object item)
	{
		this.action = actionType;
		this.target = owner;
		this.item = item;
	}

	@Override
	public void onClick(View view)
	{
		switch (action)
		{
			// The target is a BottomBarItem whose listener is a CallbackAdapter4 owned by the
			// AudioPlayerActivity. A click pauses audio that is playing, and otherwise plays the
			// activity's media path.
			case 0:
			{
				CallbackAdapter4 callback = (CallbackAdapter4) ((BottomBarItem) this.target).listener;
				AudioPlayerActivity activity = (AudioPlayerActivity) callback.owner;
				if (((MediaManagerImpl) ServiceLocator4.get()).isAudioFilePlaying())
				{
					((MediaManagerImpl) ServiceLocator4.get()).pauseAudio();
				}
				else
				{
					UiLog.debug(activity.logTag, "createPlayAction.setAction",
					              "Media Volume Level: "
					              + ((AudioManager) activity.getSystemService("audio")).getStreamVolume(3));
					AudioController player = ServiceLocator4.get();
					String mediaPath = activity.mediaPath;
					((MediaManagerImpl) player).playAudio(-1, mediaPath);
				}
				break;
			}

			case 1:
			{
				BaseChatMessage holder = (BaseChatMessage) this.target;
				Fragment fragment = holder.chatContext;
				FragmentActivity activity = fragment.getActivity();
				// The chatbot screen is opened only while the host activity is alive; the entry's
				// data must be a ChatbotMessage or the cast fails.
				if (FragmentUtils.isActivityAlive(activity))
				{
					ChatbotMessage data = (ChatbotMessage) ((HistoryEntryData) holder.historyEntry).getData();
					IntentCreator intentFactory = TypingNotificationHelper.getSharedInstance();
					FragmentActivity currentActivity = fragment.getActivity();
					URI botUri = data.getBotUri();
					intentFactory.getClass();
					activity.startActivity(IntentCreator.createChatbotIntent(currentActivity, botUri, false));
				}
				break;
			}

			case 2:
				((ChatbotsCategoriesActivity) this.target).finish();
				break;

			case 3:
			{
				ContactEditorFragment fragment = (ContactEditorFragment) this.target;
				// Unsaved edits ask for confirmation first; with no changes the editor closes at
				// once.
				if (fragment.hasChanges())
				{
					fragment.confirmDiscard();
				}
				else
				{
					fragment.closeEditor();
				}
				break;
			}

			case 4:
			{
				MyProfileOtherInformationFragment fragment = (MyProfileOtherInformationFragment) this.target;
				Intent intent = new Intent();
				intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_PRESENCE_ADDITIONAL_DATA", fragment.buildPresenceData());
				// Result -1 is RESULT_OK, so the caller receives the built presence data before
				// the activity finishes.
				fragment.getActivity().setResult(-1, intent);
				fragment.getActivity().finish();
				break;
			}

			case 9:
			{
				// Kind 9 opens the backup list.
				BackupSettingsFragment backupSettingsFragment = (BackupSettingsFragment) this.target;
				TypingNotificationHelper.getSharedInstance();
				Intent intent = IntentCreator.INSTANCE.createBackupListIntent(backupSettingsFragment.getContext());
				backupSettingsFragment.startActivity(intent);
				break;
			}

			// Kind 10 opens a media preview for the overlay item.
			case 10:
			{
				ImageMessageItem conversationPropsOverlay = (ImageMessageItem) this.target;
				// Without a chat context for the clicked view nothing is opened and the error is
				// logged.
				if (ChatUtils.getChatEntryContext(conversationPropsOverlay.chat, view) == null)
				{
					UiLog.error(conversationPropsOverlay.tag, "openMmsImageVideoPreview", "Invalid context!");
					return;
				}

				ResultForwardingFragment fragment = ChatUtils.getChatEntryFragment(conversationPropsOverlay.chat, view);
				// The preview opens only while the chat fragment is still alive, and the chat's
				// selected count is passed along.
				if (FragmentUtils.isFragmentAlive(fragment))
				{
					FileActions.openFileFromChat(fragment, conversationPropsOverlay.historyEntry, conversationPropsOverlay.chat.getSelectedCount());
				}
				break;
			}

			case 11:
			{
				ContactProfileFragment profileFragment = (ContactProfileFragment) this.target;
				ActionItem actionItem = (ActionItem) this.item;
				UiLog.debug(profileFragment.logTag, "getActionOnItemClickListener", "Action pressed: " + actionItem);
				// Nothing happens when the service is off for the item's mode or when it has no
				// contact points.
				if (!ConditionalServiceCheck.isEnabledForMode(actionItem.mode))
				{
					return;
				}

				if (ListUtils2.isNullOrEmpty(actionItem.contactPoints))
				{
					return;
				}

				ContactPoint contactPoint = actionItem.defaultContactPoint;
				// A default contact point wins; otherwise a single point is used directly. For
				// example, no default and three points shows the picker, while no default and one
				// point starts the action with that point.
				if (contactPoint != null || actionItem.contactPoints.size() == 1)
				{
					profileFragment.startAction(actionItem.type, contactPoint != null ? contactPoint : actionItem.contactPoints.get(0), false);
					return;
				}

				profileFragment.showContactPointPicker(actionItem, actionItem.contactPoints, false);
				break;
			}

			case 12:
				((ChatOption) this.target).isChecked = ((FontCheckBox) this.item).isChecked();
				break;

			// Any other action number sends the OTP on a provisioning activity.
			default:
				((ProvisioningActivity) target).sendOtp();
				break;
		}
	}
}
