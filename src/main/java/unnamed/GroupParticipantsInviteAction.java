/*
 * Menu action that opens the group chat composer to invite participants. For a group chat it
 * collects the current participant URIs and refuses with a snackbar when the group is full.
 * Otherwise it seeds the composer with the chat's single URI. While attached to a fragment it
 * keeps one registration-event subscription with the session API, and it drops that subscription
 * on detach.
 */
package unnamed;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.lanretix.android.cmail.R;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.List;

public final class GroupParticipantsInviteAction extends CustomRequest.MenuAction
{

	public final GroupChatDetailsFragment fragment;

	public boolean enabled;
	public ParticipantRegistrationCallback registrationListener;

	public GroupParticipantsInviteAction(final GroupChatDetailsFragment fragment, final boolean enabled)
	{
		super();
		this.fragment = fragment;
		this.enabled = enabled;
	}

	@Override
	public final boolean isEnabled()
	{
		return this.enabled;
	}

	@Override
	public final void onDetached(@NonNull final ResultForwardingFragment fragment)
	{
		// A detach without a live subscription does nothing. Otherwise the listener is
		// unsubscribed and cleared, so a later attach can subscribe again.
		if (this.registrationListener == null)
		{
			return;
		}

		COMLibApp.comLibInstance().apis().session().unsubscribeRegistrationEvent(this.registrationListener);
		this.registrationListener = null;
	}

	@Override
	public final void onAttached(@NonNull final ResultForwardingFragment fragment)
	{
		// A second attach keeps the existing listener, so the action holds one subscription at a
		// time.
		if (this.registrationListener != null)
		{
			return;
		}

		this.registrationListener = new ParticipantRegistrationCallback(this);
		COMLibApp.comLibInstance().apis().session().subscribeRegistrationEvent(this.registrationListener);
	}

	@Override
	public final void handle(final ResultForwardingFragment parentFragment)
	{
		List<URI> invitees = null;

		if (this.fragment.isGroupChat)
		{
			final GroupChatData data = this.fragment.groupChatData;
			if (data != null)
			{
				invitees = new ArrayList<>(data.participants.size());
				for (final GroupParticipant participant : data.participants)
				{
					invitees.add(participant.uri);
				}
			}

			if (invitees != null)
			{
				// One slot is left for the user. With a maximum of 100, the warning shows once 99
				// participants exist and quotes 100 as the count.
				if (invitees.size() >= (RemoteConfig.instance.getMaxParticipants() - 1))
				{
					final Snackbar snackbar = Snackbar.make(this.fragment.getView(),
															this.fragment.getString(R.string.group_chat_max_participants_warning, invitees.size() + 1),
															Snackbar.LENGTH_SHORT);
					snackbar.show();

					return;
				}
			}
		} else
		{
			// For a non-group chat the composer starts from the chat's own URI alone.
			invitees = new ArrayList<>();
			invitees.add(this.fragment.groupChatUri);
		}

		final IntentCreator chatIntents = TypingNotificationHelper.getSharedInstance();
		final FragmentActivity activity = this.fragment.getActivity();
		final URI[] uris = invitees.toArray(new URI[invitees.size()]);
		final Intent intent = chatIntents.createGroupChatComposerIntent(activity, 3);
		intent.putExtra("com.lanretix.android.cmail.intent.extra.PHONE_NUMBERS", ListUtils2.arrayToSet(uris));
		// The URIs travel as a set built by ListUtils2.arrayToSet, together with a true flag under
		// the hide-permanent-URIs extra.
		intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CHAT_COMPOSER_HIDE_PERMANENT_URIS", true);

		// The result comes back to the fragment under request code 10.
		this.fragment.startActivityForResult(intent, 10);
	}
}
