/*
 * Shows the participants of one broadcast chat entry in a list and updates rows as their
 * revocation state changes. The chat URI, history id and participants come from saved state when
 * present, otherwise from the arguments, under the same three keys; onSaveInstanceState writes
 * them back. onResume subscribes to revocation events by entry type and registers contact and,
 * when enabled, presence listeners; onPause removes each. The callbacks post their work through
 * runOnUiThread.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.contacts.ContactManager;
import com.lanretix.android.cmail.presence.PresenceManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.PresenceData;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.URIUtils;
import com.dortatra.wcl.api.BroadcastAPI;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BroadcastRevokeParticipantsFragment extends ResultForwardingFragment implements ContactsCacheListener, ChatDetailsListener, BroadcastAPI.EventEntryRevocationStateChangedCallback {

	public URI chatUri;
	public HistoryID historyId;
	public ArrayList participants;
	public ListRecyclerView recyclerView;
	public ParticipantAdapter adapter;
	public EventSubscription revocationSubscription;


	public BroadcastRevokeParticipantsFragment() {
		this.logTag = "BroadcastRevokeParticipantsEntryFragment";
	}

	/**
	 * The else branch requires the fragment to have arguments. The view from onCreateView must
	 * exist, because the list is looked up in it.
	 */
	@Override
	public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			this.chatUri = (URI) savedInstanceState.getSerializable("BUNDLE_EXTRA_CHAT_URI");
			this.historyId = (HistoryID) savedInstanceState.getParcelable("BUNDLE_EXTRA_HISTORY_ID");
			this.participants = (ArrayList) savedInstanceState.getSerializable("BUNDLE_EXTRA_PARTICIPANTS");
		} else {
			Bundle arguments = this.getArguments();
			this.chatUri = (URI) arguments.getSerializable("BUNDLE_EXTRA_CHAT_URI");
			this.historyId = (HistoryID) arguments.getParcelable("BUNDLE_EXTRA_HISTORY_ID");
			this.participants = (ArrayList) arguments.getSerializable("BUNDLE_EXTRA_PARTICIPANTS");
		}

		this.recyclerView = (ListRecyclerView) this.getView().findViewById(R.id.lv_revoke_entries);
		Context context = this.getContext();
		ParticipantAdapter participantAdapter = new ParticipantAdapter();
		participantAdapter.inflater = LayoutInflater.from(context);
		// A CopyOnWriteArrayList gives each iteration a snapshot, so reading rows is not disturbed
		// by concurrent writes.
		CopyOnWriteArrayList items = new CopyOnWriteArrayList<>();
		participantAdapter.items = items;
		int avatarWidth = context.getResources().getDimensionPixelSize(R.dimen.chat_list_avatar_width);
		int avatarHeight = context.getResources().getDimensionPixelSize(R.dimen.chat_list_avatar_height);
		participantAdapter.avatarProvider = new AvatarSize(avatarWidth, avatarHeight);
		this.adapter = participantAdapter;

		// The participants are copied into the adapter's own list, so later row updates change
		// items and not this.participants.
		ArrayList newData = this.participants;
		items.clear();
		items.addAll(newData);

		recyclerView.setAdapter(this.adapter);
	}

	@Override
	public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		UiLog.info(this.logTag, "onCreateView", "Entered onCreateView...");
		final View view = inflater.inflate(R.layout.broadcast_revoke_entry_participants_fragment, container, false);
		return view;
	}

	/**
	 * Events for other chats or entries are ignored. Events that arrive before onActivityCreated
	 * builds the adapter are ignored too.
	 */
	@Override
	public final void onEntryRevocationStateChanged(URI broadcastUri, int entryId, URI participantUri, boolean revoke) {
		UiLog.trace(this.logTag, "onEntryRevocationStateChanged", "broadcastUri = " + broadcastUri + " id: " + entryId + " participantURI: " + participantUri + " revoke:" + revoke);
		if (this.adapter != null && URIUtils.compare(broadcastUri, this.chatUri) && this.historyId.getEntryId() == entryId) {
			this.runOnUiThread(new ListUpdateRunnable(this, participantUri, revoke, 1));
		}

	}

	@Override
	public final void onPause() {
		RxUtils.unsubscribeBroadcast(this.revocationSubscription);
		ContactManager.getInstance().removeContactsCacheListener(this);
		if (ServiceFeatures.isPresenceProfileEnabled()) {
			((PresenceManagerImpl) PresenceManager.getInstance()).removePresenceListener(this);
		}

		super.onPause();
	}

	/**
	 * Entry types 1, 2 and 16384 subscribe to message, file and location revocation events
	 * respectively. Any other type subscribes to none.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		switch (this.historyId.getEntryType()) {
			case 1:
				this.revocationSubscription = COMLibApp.comLibInstance().apis().broadcast().subscribeEventMessageRevocationStateChanged(this);
				break;
			case 2:
				this.revocationSubscription = COMLibApp.comLibInstance().apis().broadcast().subscribeEventFileRevocationStateChanged(this);
				break;
			case 16384:
				this.revocationSubscription = COMLibApp.comLibInstance().apis().broadcast().subscribeEventLocationRevocationStateChanged(this);
				break;
			default:
				break;
		}

		ContactManager.getInstance().addContactsCacheListener(this);
		if (ServiceFeatures.isPresenceProfileEnabled()) {
			((PresenceManagerImpl) PresenceManager.getInstance()).addPresenceListener(this);
		}

	}

	/**
	 * Saves the adapter's current items, which include revocation updates, and falls back to the
	 * original participants if the adapter was never built.
	 */
	@Override
	public final void onSaveInstanceState(@NonNull Bundle outState) {
		outState.putSerializable("BUNDLE_EXTRA_CHAT_URI", this.chatUri);
		outState.putParcelable("BUNDLE_EXTRA_HISTORY_ID", this.historyId);
		outState.putSerializable("BUNDLE_EXTRA_PARTICIPANTS", this.adapter != null ? new ArrayList<>(this.adapter.items) : new ArrayList<>(this.participants));
		super.onSaveInstanceState(outState);
	}

	/**
	 * A contact cache reload schedules a refresh on the UI thread.
	 */
	@Override
	public final void onCacheLoaded() {
		UiLog.debug(logTag, "onCacheLoaded", "");
		this.runOnUiThread(new RestoreTask(this, 0));
	}

	/**
	 * The presence map is handed to a runnable on the UI thread.
	 */
	@Override
	public final void onPresenceUpdate(@NonNull Map<URI, Pair<PresenceData, PresenceData>> contactsPresenceData) {
		UiLog.debug(logTag, "onPresenceDataUpdated", "");
		this.runOnUiThread(new DispatchRunnable22(2, this, contactsPresenceData));
	}


}
