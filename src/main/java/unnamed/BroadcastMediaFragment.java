/*
 * Fragment for the media screen of a broadcast chat that wires a SingleChatRevokeUIHelper
 * presenter, created in setupViews, into the dialog, activity-result, index and SMS-app callbacks.
 * Participant-state changes arrive through two callbacks, which both log and post the same task to
 * the UI thread. The ParticipantStateProvider built in the constructor has this fragment as its
 * listener only between onResume and onPause. When the SMS policy is not allowed, back navigation
 * goes through; otherwise the SMS announcement is shown and the pop is refused.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper;
import com.dortatra.wcl.HistoryID;

/**
 * Media exchange screen of a broadcast conversation; listens to changes of the
 * participants' states of its entries.
 */
public final class BroadcastMediaFragment extends ViewHost implements OnIndexChangedListener, BroadcastActionListener {

	/**
	 * Null until setupViews runs; every method that uses it expects setupViews to have been called
	 * first.
	 */
	public SingleChatRevokeUIHelper presenter;

	/**
	 *  Constructor
	 */
	public BroadcastMediaFragment() {
		super();
		logTag = "BroadcastChatMediaExchangeFragment";
		// Created once here; onResume and onPause only attach and detach the listener.
		participantStates = new ParticipantStateProvider();
	}

	/**
	 * @param historyId History ID of the changed entry.
	 */
	@Override
	public final void onBroadcastParticipantsChanged(@NonNull HistoryID historyId) {
		UiLog.debug(logTag, "onBroadcastEntryParticipantsStatesChanged", DebugStrings.historyIdToString(historyId));
		runOnUiThread(new UiTaskRunnable(1, this, historyId));
	}

	@Override
	public final void onSmsAppChanged() {
		final SingleChatRevokeUIHelper presenter = this.presenter;
		// Acts only when the presenter was waiting for an SMS-app change; the flag is cleared
		// before the check, so the grant is handled at most once per request.
		if (presenter.isAskingSmsApp) {
			presenter.isAskingSmsApp = false;
			if (SMSPolicyHelper.getInstance().isEnabled(presenter.fragment.getContext())) {
				presenter.onSmsAppGranted();
			}
		}
		if (!ChatUtils.isSmsPolicyAllowed(getContext(), true)) {
			secondaryToolbar.setMode(4);
		}
	}

	@Override
	public final boolean handleDialogAction(@NonNull String messageId, @NonNull String buttonId, @NonNull TypedBundle message) {
		// The presenter gets the action first; the base class sees it only if the presenter does
		// not consume it.
		return presenter.onDialogButtonClick(messageId, buttonId, message) || super.handleDialogAction(messageId, buttonId, message);
	}

	@Override
	public final void onBackgroundRefresh() {
		secondaryToolbar.show(PolicyAnnouncementsKt.createSmsAnnouncement(getContext()));
	}

	@Override
	public final void setupViews(@Nullable Bundle savedInstanceState) {
		super.setupViews(savedInstanceState);

		// Must come after super.setupViews because it reads overlayView.content, which is cast to
		// RevokeEntriesTask.
		presenter = new SingleChatRevokeUIHelper(this, (RevokeEntriesTask) overlayView.content, savedInstanceState);
	}

	@Override
	public final void onIndexChanged(int index) {
		presenter.onIndexChanged(index);

	}

	@Override
	public final void setParticipantStates(@Nullable ParticipantStateProvider participantStates) {
		// Only logs; the provider made in the constructor stays in use.
		UiLog.error(logTag, "setBroadcastParticipantsCache", "Invalid method call!");
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		// Results without data go straight to the base class.
		if (data != null && presenter.onActivityResult(requestCode, data)) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onPause() {
		// The fragment stops listening before the cache is emptied; onResume attaches it again.
		participantStates.listener = null;
		participantStates.clear();
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		participantStates.listener = this;
	}

	/**
	 * @param historyId History ID of the changed entry.
	 */
	@Override
	public final void onEntryParticipantsStatesChanged(@NonNull HistoryID historyId) {
		UiLog.debug(logTag, "onBroadcastEntryParticipantsStatesChanged", DebugStrings.historyIdToString(historyId));
		runOnUiThread(new UiTaskRunnable(1, this, historyId));
	}

	@Override
	@NonNull
	public final ChatActionsController.Builder createActionsBuilder(@Nullable Bundle savedState) {
		ChatActionsController.Builder controller = new BroadcastChatActionsController.BroadcastOptionsBuilder();
		controller.resendHandler = new RevokeEntriesTask(chatUri, savedState, this);
		return controller;
	}

	@Override
	@NonNull
	public final BaseChatSession createSession() {
		return new ChatController(this, chatUri);
	}

	@Override
	@NonNull
	public final FileTransferBase createFileTransferController() {
		return new BroadcastFileTransferController(chatUri, this);
	}

	@Override
	public final boolean canPop() {
		if (!ChatUtils.isSmsPolicyAllowed(getContext(), true)) {
			return true;
		}
		onBackgroundRefresh();
		return false;
	}
}
